package uz.myid.android.sdk

import android.Manifest
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/**
 * "Try again": resets the screen and asks for the camera permission again; the answer goes to
 * IdentificationPermissionResultHandler (granted → the camera is set up anew, refused → result
 * 102). The settings are not fetched again, so a reCAPTCHA lock stays as it was.
 */
internal class RequestCameraPermission(private val screen: IdentificationScreen) : () -> Unit {
    override fun invoke() {
        screen.resetUi()
        screen.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}
