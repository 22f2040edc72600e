/*
 * Defines the success payload and the step that turns a finished SDK screen's result code into
 * listener callbacks. Both entry points, takeUserResult for the Activity Result API and
 * MyIdClient.handleActivityResult, lead into handleResultCode. That function reads the outcome
 * from the shared MyIdSettings state, not from the returned Intent, and then resets that state to
 * its defaults.
 */
package uz.myid.android.sdk.capture

import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import uz.myid.android.sdk.ErrorMapper
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.SdkDefaults
import uz.myid.android.sdk.capture.model.MyIdGraphicFieldType

/**
 * The internal constructor means only SDK code creates results; callers receive them through
 * onSuccess.
 */
data class MyIdResult internal constructor(
    /**
     * Operatsiya kodi
     * */
    val code: String,
    /**
     * Yuz taqqoslash bali
     * */
    val comparison: Double,
) {
    /**
     * Ushbu metod orqali skaner qilingan pasportning qo'shimcha grafik maydonlarini olish mumkin.
     * */
    fun getGraphicFieldImageByType(type: MyIdGraphicFieldType): Bitmap? {
        return when (type) {
            // Reads the shared MyIdSettings state at call time, not data held by this result; it is
            // cleared once handleResultCode has delivered, so read it inside onSuccess.
            MyIdGraphicFieldType.FACE_PORTRAIT -> MyIdSettings.lastBitmap
        }
    }
}

/**
 * registerForActivityResult must run before the activity reaches STARTED, so call this during
 * setup and keep the returned launcher.
 */
fun FragmentActivity.takeUserResult(listener: MyIdResultListener): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleResultCode(result.resultCode, listener)
    }
}

/**
 * A result code of 100 or 103 with nothing stored in MyIdSettings is reported as a user exit
 * rather than as an error.
 */
fun handleResultCode(resultCode: Int, listener: MyIdResultListener) {
    // Result codes: 100 success, 103 stored exception, 102 camera denied, 20 bad image, anything else user exit
    try {
        when (resultCode) {
            100 -> {
                val data = MyIdSettings.result
                if (data != null) {
                    listener.onSuccess(data)
                } else {
                    listener.onUserExited()
                }
            }

            103 -> {
                val error = MyIdSettings.lastException
                if (error != null) {
                    listener.onError(error)
                } else {
                    listener.onUserExited()
                }
            }

            // The message language comes from MyIdSettings.locale, which is read here before the
            // reset below. "en" gives English, "ru" gives Russian, and any other language, for
            // example "uz" or "de", gives the Uzbek text.
            102 -> {
                listener.onError(
                    MyIdException(
                        message = when (MyIdSettings.locale.language) {
                            "en" -> "Camera access denied"
                            "ru" -> "Доступ к камере запрещен"
                            else -> "Ilova uchun kameradan foydalanishga ruxsat berilmagan"
                        },
                        code = 102
                    )
                )
            }

            20 -> {
                listener.onError(
                    MyIdException(
                        message = when (MyIdSettings.locale.language) {
                            "en" -> "Bad or blurry image"
                            "ru" -> "Размытая фотография"
                            else -> "Sur'atning sifati past yoki sur'at xira"
                        },
                        code = 20
                    )
                )
            }

            else -> {
                listener.onUserExited()
            }
        }
    } catch (e: Throwable) {
        // This branch runs when anything in the try block throws, including the listener callback
        // itself. For code 100 the stored result is delivered again through onSuccess, or
        // onUserExited when it is null. Other codes go to onError with an exception built from the
        // Throwable's message.
        if (resultCode == 100) {
            val data = MyIdSettings.result
            if (data != null) {
                listener.onSuccess(data)
            } else {
                listener.onUserExited()
            }
        } else {
            listener.onError(
                ErrorMapper.buildException(e.message, null)
            )
        }
    }

    // Clean up
    MyIdSettings.apply {
        // These reset values match the Builder defaults, such as minAge 16, threshold 0.55 and
        // reCaptcha true, so the next session starts from the same baseline.
        clientId = ""
        clientHash = ""
        clientHashId = ""
        passportData = ""
        dateOfBirth = ""
        minAge = 16
        sdkHash = ""
        externalId = ""

        threshold = 0.55f
        buildMode = SdkDefaults.buildMode
        entryType = SdkDefaults.entryType
        residentType = SdkDefaults.residentType
        locale = SdkDefaults.locale
        cameraShape = SdkDefaults.cameraShape
        cameraSelector = SdkDefaults.cameraSelector
        resolution = SdkDefaults.resolution
        imageFormat = SdkDefaults.imageFormat
        screenOrientation = SdkDefaults.screenOrientation
        organizationDetails = SdkDefaults.organizationDetails
        reCaptchaEnabled = true

        imageFileName = ""
        documentType = SdkDefaults.documentType

        isNonResident = false
        // Once these are cleared, repeating the call for codes 100 or 103 ends in onUserExited,
        // and getGraphicFieldImageByType returns null.
        result = null
        lastException = null
        lastBitmap = null
    }
}
