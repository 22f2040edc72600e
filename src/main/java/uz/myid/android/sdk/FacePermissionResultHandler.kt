package uz.myid.android.sdk

import android.content.Intent
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FacePermissionResultHandler(
    private val screen: FaceDetectionScreen,
) : (Boolean) -> Unit {
    /**
     * With the camera permission granted, the camera starts. Otherwise the screen finishes with
     * result code 102 and an empty intent.
     */
    override fun invoke(granted: Boolean) {
        fun onDenied() {
            val intent = Intent()
            screen.setResult(102, intent)
            screen.finish()
        }

        fun onGranted() {
            screen.startCamera()
        }
        val action = if (granted) {
            ::onGranted
        } else {
            ::onDenied
        }
        action()
    }
}
