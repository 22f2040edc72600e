package uz.myid.android.sdk

import android.content.Intent
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceDetectionResultHandler(
    private val screen: FaceDetectionScreen,
) : (Boolean) -> Unit {
    /**
     * With a face detected, the camera restarts. Otherwise the screen finishes with result code
     * 102 and an empty intent.
     */
    override fun invoke(buildBitmap: Boolean) {
        fun onWithNoFaceDetected() {
            val intent = Intent()
            screen.setResult(102, intent)
            screen.finish()
        }

        fun onWithFaceDetected() {
            screen.startCamera()
        }
        val action = if (buildBitmap) {
            ::onWithFaceDetected
        } else {
            ::onWithNoFaceDetected
        }
        action()
    }
}
