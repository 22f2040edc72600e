package uz.myid.android.sdk

import android.content.Intent
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

/**
 * Receives the in-memory result of a face capture.
 */
internal class FaceCaptureCallback(
    private val screen: FaceDetectionScreen
) : ImageCapture.OnImageCapturedCallback() {
        
        override fun onCaptureSuccess(imageProxy: ImageProxy) {
            // Processing runs in the screen's lifecycle scope, so it is cancelled if the screen is
            // destroyed.
            screen.lifecycleScope.launch { 
                processCapturedImage(
                    screen, 
                    imageProxy
                )
            }
        }
        
        /**
         * Any capture error closes the screen with result code 103 and an empty Intent.
         */
        override fun onError(e: ImageCaptureException) {
            screen.setResult(103, Intent())
            screen.finish()
        }
    }
