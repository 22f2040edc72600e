/*
 * Five static tables, built once when the class loads, each turn the ordinal of a MyIdResolution,
 * MyIdEntryType, MyIdImageFormat, MyIdCameraSelector or MyIdScreenOrientation value into a small
 * case number starting at 1. Each array is sized from its enum's values(), so every ordinal is a
 * valid index, and any constant not listed reads 0. A reader indexes a table with value.ordinal()
 * and branches on the number.
 */
package uz.myid.android.sdk;

import uz.myid.android.sdk.capture.model.MyIdCameraSelector;
import uz.myid.android.sdk.capture.model.MyIdEntryType;
import uz.myid.android.sdk.capture.model.MyIdImageFormat;
import uz.myid.android.sdk.capture.model.MyIdResolution;
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$uz$myid$android$sdk$capture$model$MyIdResolution;
    public static final int[] $SwitchMap$uz$myid$android$sdk$capture$model$MyIdEntryType;
    public static final int[] $SwitchMap$uz$myid$android$sdk$capture$model$MyIdImageFormat;
    public static final int[] $SwitchMap$uz$myid$android$sdk$capture$model$MyIdCameraSelector;
    public static final int[] $SwitchMap$uz$myid$android$sdk$capture$model$MyIdScreenOrientation;

    static {
        // RESOLUTION_480 maps to 1 and RESOLUTION_720 to 2. For example,
        // resolutionMapping[RESOLUTION_720.ordinal()] reads 2.
        int[] resolutionMapping = new int[MyIdResolution.values().length];
        // Each assignment sits in its own try. A constant absent from the enum at run time throws
        // NoSuchFieldError for that entry only; the entry stays 0, while the rest of the table and
        // the class initialization still complete.
        try {
            resolutionMapping[MyIdResolution.RESOLUTION_480.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            resolutionMapping[MyIdResolution.RESOLUTION_720.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uz$myid$android$sdk$capture$model$MyIdResolution = resolutionMapping;

        // Numbered the same way as EntryTypeSwitchMap: AUTH is 1 and FACE is 2.
        int[] entryTypeMapping = new int[MyIdEntryType.values().length];
        try {
            entryTypeMapping[MyIdEntryType.AUTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            entryTypeMapping[MyIdEntryType.FACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uz$myid$android$sdk$capture$model$MyIdEntryType = entryTypeMapping;

        // JPEG is 1 and PNG is 2, and FRONT and BACK below map the same way.
        int[] imageFormatMapping = new int[MyIdImageFormat.values().length];
        try {
            imageFormatMapping[MyIdImageFormat.JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            imageFormatMapping[MyIdImageFormat.PNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uz$myid$android$sdk$capture$model$MyIdImageFormat = imageFormatMapping;

        int[] cameraSelectorMapping = new int[MyIdCameraSelector.values().length];
        try {
            cameraSelectorMapping[MyIdCameraSelector.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cameraSelectorMapping[MyIdCameraSelector.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uz$myid$android$sdk$capture$model$MyIdCameraSelector = cameraSelectorMapping;

        // The only three-case table: PORTRAIT 1, LANDSCAPE 2, FULL 3.
        int[] orientationMapping = new int[MyIdScreenOrientation.values().length];
        try {
            orientationMapping[MyIdScreenOrientation.PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            orientationMapping[MyIdScreenOrientation.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            orientationMapping[MyIdScreenOrientation.FULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uz$myid$android$sdk$capture$model$MyIdScreenOrientation = orientationMapping;
    }
}
