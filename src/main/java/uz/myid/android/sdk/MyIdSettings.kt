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

/**
 * Process-wide mutable state shared by all screens; fields keep their values until reassigned or
 * applyConfig runs.
 */
internal object MyIdSettings {
    // ── Credentials ──────────────────────────────────────────────
    var clientId: String = ""
    var clientHash: String = ""
    var clientHashId: String = ""
    var passportData: String = ""
    var dateOfBirth: String = ""
    var minAge: Int = 16
    var sdkHash: String = ""
    var externalId: String = ""
    var threshold: Float = 0.55f

    // ── SDK Config ──────────────────────────────────────────────
    var buildMode: MyIdBuildMode = ConfigDefaults.buildMode
    var entryType: MyIdEntryType = ConfigDefaults.entryType
    var residentType: MyIdResidentType = ConfigDefaults.residentType
    var locale: Locale = ConfigDefaults.locale
    var cameraShape: MyIdCameraShape = ConfigDefaults.cameraShape
    var cameraSelector: MyIdCameraSelector = ConfigDefaults.cameraSelector
    var resolution: MyIdResolution = ConfigDefaults.resolution
    var imageFormat: MyIdImageFormat = ConfigDefaults.imageFormat
    var screenOrientation: MyIdScreenOrientation = ConfigDefaults.screenOrientation
    var organizationDetails: MyIdOrganizationDetails = ConfigDefaults.organizationDetails
    var reCaptchaEnabled: Boolean = true

    // ── Runtime State ───────────────────────────────────────────
    var errorMessage: String = ""
    var uiStyle: DocumentType = ConfigDefaults.uiStyle
    var hasResult: Boolean = false

    // ── Result ──────────────────────────────────────────────────
    var result: MyIdResult? = null
    var lastException: MyIdException? = null
    var lastBitmap: Bitmap? = null

    // ── Helpers ─────────────────────────────────────────────────
    fun applyConfig(config: MyIdConfig) {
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
        // The config calls this field residency.
        residentType = config.residency
        locale = config.locale
        cameraShape = config.cameraShape
        cameraSelector = config.cameraSelector
        resolution = config.resolution
        imageFormat = config.imageFormat
        screenOrientation = config.screenOrientation
        organizationDetails = config.organizationDetails
        reCaptchaEnabled = config.reCaptcha
        errorMessage = ""
        uiStyle = ConfigDefaults.uiStyle
        hasResult = false
    }

    fun getPreviewSize(context: Context): Size {
        // Orientation is read at call time, so a call after rotation returns the other size.
        val isPortrait = context.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT

        // VIDEO always uses the 480 size; IMAGE picks 480 or 720 by resolution.
        return when (entryType) {
            MyIdEntryType.VIDEO -> {
                if (isPortrait) PreviewSizes.portrait480 else PreviewSizes.landscape480
            }
            MyIdEntryType.IMAGE -> when (resolution) {
                MyIdResolution.LOW -> if (isPortrait) PreviewSizes.portrait480 else PreviewSizes.landscape480
                MyIdResolution.HIGH -> if (isPortrait) PreviewSizes.portrait720 else PreviewSizes.landscape720
            }
        }
    }

    fun getCompressFormat(): Bitmap.CompressFormat {
        return when (entryType) {
            // VIDEO always encodes PNG; imageFormat applies only to IMAGE entry.
            MyIdEntryType.VIDEO -> Bitmap.CompressFormat.PNG
            MyIdEntryType.IMAGE -> when (imageFormat) {
                MyIdImageFormat.JPEG -> Bitmap.CompressFormat.JPEG
                MyIdImageFormat.PNG -> Bitmap.CompressFormat.PNG
            }
        }
    }

    fun getOrientationCode(): Int {
        return when (screenOrientation) {
            // The sensor variants allow the reversed orientation, so a device turned 180 degrees
            // still rotates.
            MyIdScreenOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            MyIdScreenOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            MyIdScreenOrientation.FULL -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
