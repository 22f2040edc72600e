package uz.myid.android.sdk

import android.content.Intent
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/**
 * A valid result starts the camera; otherwise the screen finishes with result code 102 and an
 * empty Intent.
 */
internal class IdentificationResultHandler(private val screen: IdentificationScreen) : (Boolean) -> Unit {
    override fun invoke(isValid: Boolean) {
        if (isValid) {
            screen.setupCamera()
        } else {
            screen.setResult(102, Intent())
            screen.finish()
        }
    }
}
