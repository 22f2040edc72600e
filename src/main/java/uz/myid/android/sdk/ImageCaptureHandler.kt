package uz.myid.android.sdk

import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class ImageCaptureHandler(private val screen: IdentificationScreen, private val proxy: ImageProxy) {
    suspend fun handle() {
        // Saving runs on the IO dispatcher. A null bitmap means saving failed. The frame is
        // released once saving ends, also when the scope is cancelled, so the camera can deliver
        // the next one.
        val bitmap = try {
            withContext(Dispatchers.IO, CaptureImageSaver(context = screen, imageProxy = proxy))
        } finally {
            proxy.close()
        }
        if (bitmap != null) {
            when {
                // While the screen is locked (frc), RecaptchaPhotoSender first gets a reCAPTCHA
                // token and then sends the bitmap with it.
                screen.isLocked -> screen.lifecycleScope.launch(
                    block = RecaptchaPhotoSender(screen = screen, bitmap = bitmap)
                )
                else -> {
                    MyIdSettings.lastBitmap = bitmap
                    // Delete failures are only printed, so the event below is still sent.
                    runCatching { screen.deleteFile(MyIdSettings.imageFileName) }.onFailure { it.printStackTrace() }
                    screen.viewModel.onEvent(event = SetBase64Params(screen = screen,bitmap = bitmap, tick = screen.sensorTick, null))
                }
            }
        } else {
            // Saving failed: the "Bad or blurry image" advice (code 20).
            screen.showError(exception = BadImageExceptionFactory())
        }
    }
}
