package uz.myid.android.sdk

import android.content.Intent
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/**
 * A granted camera permission starts the camera; otherwise the screen finishes with result code
 * 102 and an empty Intent.
 */
internal class IdentificationPermissionResultHandler(private val screen: IdentificationScreen) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            screen.setupCamera()
        } else {
            screen.setResult(102, Intent())
            screen.finish()
        }
    }
}
