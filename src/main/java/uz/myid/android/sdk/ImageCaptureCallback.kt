/*
 * Relays CameraX still-capture results to the identification screen. A captured frame goes to
 * ImageCaptureHandler in a coroutine, and a capture error shows the bad-image advice.
 */
package uz.myid.android.sdk

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class ImageCaptureCallback(private val screen: IdentificationScreen) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        // The handler runs in the screen's lifecycle scope, so it is cancelled if the screen is
        // destroyed.
        screen.lifecycleScope.launch {
            ImageCaptureHandler(screen, imageProxy).handle()
        }
    }

    override fun onError(e: ImageCaptureException) {
        // Shows the "Bad or blurry image" advice (code 20); the exception's details are not used.
        screen.showError(BadImageExceptionFactory())
    }
}
