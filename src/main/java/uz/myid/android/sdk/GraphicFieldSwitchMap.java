/*
 * Static table that maps MyIdGraphicFieldType ordinals to case numbers: only FACE_PORTRAIT gets 1,
 * and every other field type reads 0.
 */
package uz.myid.android.sdk;

import uz.myid.android.sdk.capture.model.MyIdGraphicFieldType;

public abstract class GraphicFieldSwitchMap {
    public static final int[] $SwitchMap$uz$myid$android$sdk$capture$model$MyIdGraphicFieldType;

    static {
        int[] mapping = new int[MyIdGraphicFieldType.values().length];
        try {
            // A NoSuchFieldError here only leaves the entry at 0.
            mapping[MyIdGraphicFieldType.FACE_PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uz$myid$android$sdk$capture$model$MyIdGraphicFieldType = mapping;
    }
}
