/*
 * Picks the CameraX default front or back camera from MyIdSettings.cameraSelector, reading the
 * setting on every call so that a later change takes effect.
 */
package uz.myid.android.sdk

import androidx.camera.core.CameraSelector
import uz.myid.android.sdk.capture.model.MyIdCameraSelector

object FaceCameraSelectorProvider : () -> CameraSelector {
    override fun invoke(): CameraSelector {
        return when (MyIdSettings.cameraSelector) {
            MyIdCameraSelector.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
            MyIdCameraSelector.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
        }
    }
}
