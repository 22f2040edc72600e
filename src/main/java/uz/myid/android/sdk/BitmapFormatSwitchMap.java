/*
 * Static table that maps each Bitmap.CompressFormat ordinal to a case number: PNG gets 1 and every
 * other format reads 0.
 */
package uz.myid.android.sdk;

import android.graphics.Bitmap;

public abstract class BitmapFormatSwitchMap {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat;

    static {
        int[] mapping = new int[Bitmap.CompressFormat.values().length];
        try {
            // If PNG is absent at run time, the caught NoSuchFieldError leaves its entry at 0 and
            // class initialization still completes.
            mapping[Bitmap.CompressFormat.PNG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$android$graphics$Bitmap$CompressFormat = mapping;
    }
}
