/*
 * Holds the SDK's process-wide configuration and session state in a single mutable object that
 * other code reads and writes directly. applyConfig copies the caller's settings from a MyIdConfig
 * and resets the per-run fields; until it runs, every field holds its default. The helpers derive
 * the preview size, bitmap compression format and activity orientation from entryType, resolution,
 * imageFormat and screenOrientation. The result fields are never touched by applyConfig, so values
 * from an earlier run remain until something overwrites them.
 */
package uz.myid.android.sdk

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.Size
import java.util.Locale
import uz.myid.android.sdk.capture.MyIdConfig
import uz.myid.android.sdk.capture.MyIdException
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.capture.model.MyIdBuildMode
import uz.myid.android.sdk.capture.model.MyIdCameraSelector
import uz.myid.android.sdk.capture.model.MyIdCameraShape
import uz.myid.android.sdk.capture.model.MyIdEntryType
import uz.myid.android.sdk.capture.model.MyIdImageFormat
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.capture.model.MyIdResolution
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation

internal object MyIdSettings {
    // ── Credentials ──────────────────────────────────────────────
    var clientId: String = ""
    var clientHash: String = ""
    var clientHashId: String = ""
    var passportData: String = ""
    var dateOfBirth: String = ""
    /**
     * Defaults to 16 until applyConfig copies the config's value.
     */
    var minAge: Int = 16
    var sdkHash: String = ""
    var externalId: String = ""
    /**
     * Defaults to 0.55 and is replaced by config.threshold in applyConfig.
     */
    var threshold: Float = 0.55f

    // ── SDK Config ──────────────────────────────────────────────
    var buildMode: MyIdBuildMode = SdkDefaults.buildMode
    /**
     * Selects the AUTH or FACE branch in both getPreviewSize and getCompressFormat.
     */
    var entryType: MyIdEntryType = SdkDefaults.entryType
    var residentType: MyIdResidentType = SdkDefaults.residentType
    var locale: Locale = SdkDefaults.locale
    var cameraShape: MyIdCameraShape = SdkDefaults.cameraShape
    var cameraSelector: MyIdCameraSelector = SdkDefaults.cameraSelector
    /**
     * Consulted only for FACE entry, in getPreviewSize.
     */
    var resolution: MyIdResolution = SdkDefaults.resolution
    /**
     * Consulted only for FACE entry, in getCompressFormat; AUTH ignores it.
     */
    var imageFormat: MyIdImageFormat = SdkDefaults.imageFormat
    /**
     * Mapped to an ActivityInfo constant by getOrientationCode.
     */
    var screenOrientation: MyIdScreenOrientation = SdkDefaults.screenOrientation
    var organizationDetails: MyIdOrganizationDetails = SdkDefaults.organizationDetails
    /**
     * Defaults to true and is overwritten from config.reCaptcha.
     */
    var reCaptchaEnabled: Boolean = true

    // ── Runtime State ───────────────────────────────────────────
    var imageFileName: String = ""
    /**
     * Reset to the default on every applyConfig, together with imageFileName and isNonResident.
     */
    var documentType: DocumentType = SdkDefaults.documentType
    var isNonResident: Boolean = false

    // ── Result ──────────────────────────────────────────────────
    var result: MyIdResult? = null
    /**
     * Not cleared by applyConfig, like result and lastBitmap; it holds whatever the last writer
     * stored.
     */
    var lastException: MyIdException? = null
    var lastBitmap: Bitmap? = null

    // ── Helpers ─────────────────────────────────────────────────
    fun applyConfig(config: MyIdConfig) {
        // Fields are copied one to one, except that residentType comes from config.residency and
        // reCaptchaEnabled from config.reCaptcha.
        clientId = config.clientId
        clientHash = config.clientHash
        clientHashId = config.clientHashId
        passportData = config.passportData
        dateOfBirth = config.dateOfBirth
        minAge = config.minAge
        sdkHash = config.sdkHash
        externalId = config.externalId
        threshold = config.threshold
        buildMode = config.buildMode
        entryType = config.entryType
        residentType = config.residency
        locale = config.locale
        cameraShape = config.cameraShape
        cameraSelector = config.cameraSelector
        resolution = config.resolution
        imageFormat = config.imageFormat
        screenOrientation = config.screenOrientation
        organizationDetails = config.organizationDetails
        reCaptchaEnabled = config.reCaptcha
        // The per-run state goes back to its defaults, so values set during an earlier session do
        // not carry into the next one.
        imageFileName = ""
        documentType = SdkDefaults.documentType
        isNonResident = false
    }

    /**
     * Reads the context's current orientation, and any value other than portrait, including
     * undefined, counts as landscape. For example, FACE with RESOLUTION_720 in landscape returns
     * PreviewSizes.landscape720. The when expressions cover every enum value, so a size is always
     * returned.
     */
    fun getPreviewSize(context: Context): Size {
        val isPortrait = context.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT

        // AUTH always uses the 480 size; FACE picks 480 or 720 by resolution.
        return when (entryType) {
            MyIdEntryType.AUTH -> {
                if (isPortrait) PreviewSizes.portrait480 else PreviewSizes.landscape480
            }
            MyIdEntryType.FACE -> when (resolution) {
                MyIdResolution.RESOLUTION_480 -> if (isPortrait) PreviewSizes.portrait480 else PreviewSizes.landscape480
                MyIdResolution.RESOLUTION_720 -> if (isPortrait) PreviewSizes.portrait720 else PreviewSizes.landscape720
            }
        }
    }

    /**
     * Returns the encoding for the current entry type; for example, FACE with imageFormat JPEG
     * gives CompressFormat.JPEG.
     */
    fun getCompressFormat(): Bitmap.CompressFormat {
        return when (entryType) {
            // AUTH always encodes PNG; imageFormat applies only to FACE entry.
            MyIdEntryType.AUTH -> Bitmap.CompressFormat.PNG
            MyIdEntryType.FACE -> when (imageFormat) {
                MyIdImageFormat.JPEG -> Bitmap.CompressFormat.JPEG
                MyIdImageFormat.PNG -> Bitmap.CompressFormat.PNG
            }
        }
    }

    /**
     * All three choices follow the sensor. PORTRAIT and LANDSCAPE each allow either direction of
     * that orientation, while FULL allows all four rotations.
     */
    fun getOrientationCode(): Int {
        return when (screenOrientation) {
            MyIdScreenOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            MyIdScreenOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            MyIdScreenOrientation.FULL -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
