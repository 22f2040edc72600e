/*
 * Holds one fixed default for each SDK setting. Every field is final and assigned once in the
 * static initializer, when the class first loads. The getters return those same shared instances,
 * so every caller sees the same Locale and MyIdOrganizationDetails objects. documentType has no
 * getter and is read from the field directly.
 */
package uz.myid.android.sdk;

import java.util.Locale;

import uz.myid.android.sdk.capture.model.MyIdBuildMode;
import uz.myid.android.sdk.capture.model.MyIdCameraSelector;
import uz.myid.android.sdk.capture.model.MyIdCameraShape;
import uz.myid.android.sdk.capture.model.MyIdEntryType;
import uz.myid.android.sdk.capture.model.MyIdImageFormat;
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails;
import uz.myid.android.sdk.capture.model.MyIdResidentType;
import uz.myid.android.sdk.capture.model.MyIdResolution;
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation;

public abstract class SdkDefaults {
    public static final MyIdBuildMode buildMode;

    public static final MyIdEntryType entryType;

    public static final MyIdResidentType residentType;

    public static final Locale locale;

    public static final MyIdCameraShape cameraShape;

    public static final MyIdCameraSelector cameraSelector;

    public static final MyIdResolution resolution;

    public static final MyIdImageFormat imageFormat;

    public static final MyIdScreenOrientation screenOrientation;

    public static final MyIdOrganizationDetails organizationDetails;

    public static final DocumentType documentType;

    static {
        // documentType is set before the others, but no initializer here reads another field, so
        // this order changes no value.
        documentType = DocumentType.PASSPORT;

        buildMode = MyIdBuildMode.PRODUCTION;
        entryType = MyIdEntryType.AUTH;
        residentType = MyIdResidentType.RESIDENT;
        // The locale is built from the language code "uz" alone, with no country part.
        locale = new Locale("uz");
        cameraShape = MyIdCameraShape.CIRCLE;
        cameraSelector = MyIdCameraSelector.FRONT;
        resolution = MyIdResolution.RESOLUTION_480;
        imageFormat = MyIdImageFormat.PNG;
        screenOrientation = MyIdScreenOrientation.PORTRAIT;
        // Built once with this string and a null second argument. Every getOrganizationDetails
        // call returns this single object.
        organizationDetails = new MyIdOrganizationDetails("700000000", null);
    }

    /**
     * The getters only read static fields, so the first call to any of them triggers the static
     * initializer if the class is not yet loaded.
     */
    public static MyIdBuildMode getBuildMode() {
        return buildMode;
    }

    public static MyIdEntryType getEntryType() {
        return entryType;
    }

    public static MyIdResidentType getResidentType() {
        return residentType;
    }

    public static Locale getLocale() {
        return locale;
    }

    public static MyIdCameraShape getCameraShape() {
        return cameraShape;
    }

    public static MyIdCameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public static MyIdResolution getResolution() {
        return resolution;
    }

    public static MyIdImageFormat getImageFormat() {
        return imageFormat;
    }

    public static MyIdScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public static MyIdOrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }
}
