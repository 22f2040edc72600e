/*
 * Each invocation builds a new CameraX LifecycleCameraController for the given face detection
 * screen, so it serves as a factory function.
 */
package uz.myid.android.sdk

import androidx.camera.view.LifecycleCameraController
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class CameraControllerFactory(private val screen: FaceDetectionScreen) : () -> LifecycleCameraController {
    override fun invoke(): LifecycleCameraController = LifecycleCameraController(screen)
}
