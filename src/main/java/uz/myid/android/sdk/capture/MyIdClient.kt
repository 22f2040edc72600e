/*
 * Picks the SDK screen that a MyIdConfig should open and either returns the Intent or starts it
 * for a result, then passes the returned result code on to a listener. Both launch methods call
 * MyIdSettings.applyConfig before building the Intent, so the shared settings are filled in before
 * the screen starts. handleActivityResult passes the code to handleResultCode, which also resets
 * the shared settings, so a second call for the same launch finds nothing stored.
 */
package uz.myid.android.sdk.capture

import android.app.Activity
import android.content.Intent
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.capture.model.MyIdEntryType
import uz.myid.android.sdk.core.util.DateHelper
import uz.myid.android.sdk.core.util.PassportHelper
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

open class MyIdClient {

    /**
     * AUTH goes to IdentificationScreen in two cases: when the sdkHash check passes, or when the
     * birth date is valid, meets the age limit, formats to a non-empty string and the passport
     * check passes. Any other AUTH config falls back to AuthScreen. The age limit is read from
     * MyIdSettings.minAge, not from config.minAge, so it depends on the shared settings at call
     * time.
     */
    private fun getIntent(activity: Activity, config: MyIdConfig): Intent {
        return when (config.entryType) {
            MyIdEntryType.AUTH -> {
                // 1. Check passport SDK hash
                if (PassportHelper.isValidSdkHash(config.sdkHash)) {
                    return Intent(activity, IdentificationScreen::class.java)
                }

                // 2. Check personal data
                if (DateHelper.isValidDate(config.dateOfBirth)) {
                    val isValidAge = DateHelper.isPersonDate(
                        config.dateOfBirth,
                        MyIdSettings.minAge
                    )
                    if (isValidAge && DateHelper.formatDate(config.dateOfBirth).isNotEmpty()) {
                        if (PassportHelper.isValidDocument(config.passportData))
                            return Intent(activity, IdentificationScreen::class.java)
                    }
                }

                return Intent(activity, AuthScreen::class.java)
            }

            MyIdEntryType.FACE -> {
                return Intent(activity, FaceDetectionScreen::class.java)
            }
        }
    }

    /**
     * metod [MyIdConfig] - SDK obyekt sinfidagi barcha parametrlarini o'rnatadi.
     * */
    fun createIntent(activity: Activity, config: MyIdConfig): Intent {
        // Settings are applied first because the screen chosen and started by getIntent works from
        // the shared MyIdSettings.
        MyIdSettings.applyConfig(config)
        return getIntent(activity, config)
    }

    /**
     * metod [MyIdConfig] - SDK obyekt sinfidagi barcha parametrlarini o'rnatadi.
     * */
    fun startActivityForResult(activity: Activity, requestCode: Int, config: MyIdConfig) {
        MyIdSettings.applyConfig(config)
        activity.startActivityForResult(getIntent(activity, config), requestCode)
    }

    /**
     * handleActivityResult - metod [Activity onActivityResult] metodida ishlatiladi.
     * @param resultCode - [onActivityResult] metodidagi [resultCode] parameter sini qiymati.
     * @param listener - [MyIdResultListener] listener to handle the result.
     * */
    fun handleActivityResult(resultCode: Int, listener: MyIdResultListener) {
        // Call this once per launch; the shared result is cleared after delivery.
        handleResultCode(resultCode, listener)
    }
}
