/*
 * Maps the camera choice in MyIdSettings to the matching CameraX default selector, reading the
 * setting again on each call.
 */
package uz.myid.android.sdk

import androidx.camera.core.CameraSelector
import uz.myid.android.sdk.capture.model.MyIdCameraSelector

object CameraSelectorProvider : () -> CameraSelector {
    override fun invoke(): CameraSelector = when (MyIdSettings.cameraSelector) {
        MyIdCameraSelector.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
        MyIdCameraSelector.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
    }
}
