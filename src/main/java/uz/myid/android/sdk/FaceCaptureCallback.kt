package uz.myid.android.sdk

import android.content.Intent
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.myid.android.sdk.capture.MyIdResult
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
         * Any capture error closes the screen with result code 103 and an empty Intent; the error
         * is stored first, as the host's onError reads it from there.
         */
        override fun onError(e: ImageCaptureException) {
            MyIdSettings.lastException = ErrorMapper.toMyIdResult(e).exception
            screen.setResult(103, Intent())
            screen.finish()
        }
    }

/**
 * Rotates, saves and compresses the captured face in MyIdSettings.getCompressFormat() and hands it
 * to the host: result 100 with the photo in MyIdSettings.lastBitmap (read by
 * MyIdResult.getGraphicFieldImageByType), or 20 ("Bad or blurry image") when no picture can be made
 * from the frame.
 *
 * A face-only capture never reaches the server, so there is no authorization code and no face
 * comparison: the result reports code "" and comparison 0.0.
 */
internal suspend fun processCapturedImage(screen: FaceDetectionScreen, imageProxy: ImageProxy) {
    val bitmap = try {
        withContext(Dispatchers.IO, CaptureImageSaver(screen, imageProxy))
    } finally {
        imageProxy.close()
    }
    if (bitmap != null) {
        MyIdSettings.lastBitmap = bitmap
        MyIdSettings.result = MyIdResult(code = "", comparison = 0.0)
        // The saved original is no longer needed once the compressed photo is decoded.
        runCatching { screen.deleteFile(MyIdSettings.imageFileName) }.onFailure { it.printStackTrace() }
        screen.setResult(100, Intent())
    } else {
        screen.setResult(20, Intent())
    }
    screen.finish()
}
