/*
 * Static table that maps MyIdCameraShape ordinals to case numbers: CIRCLE to 1 and ELLIPSE to 2.
 * Any other shape stays 0.
 */
package uz.myid.android.sdk;

import uz.myid.android.sdk.capture.model.MyIdCameraShape;

public abstract class CameraShapeSwitchMap {
    public static final int[] $SwitchMap$uz$myid$android$sdk$capture$model$MyIdCameraShape;

    static {
        int[] mapping = new int[MyIdCameraShape.values().length];
        try {
            // Each assignment has its own try, so a constant missing at run time zeroes only its
            // own entry.
            mapping[MyIdCameraShape.CIRCLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MyIdCameraShape.ELLIPSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uz$myid$android$sdk$capture$model$MyIdCameraShape = mapping;
    }
}
