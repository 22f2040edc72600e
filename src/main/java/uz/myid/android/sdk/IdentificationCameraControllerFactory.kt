/*
 * Creates a new LifecycleCameraController from the IdentificationScreen on each call; CameraX
 * needs the controller bound to a lifecycle before it runs the camera.
 */
package uz.myid.android.sdk

import androidx.camera.view.LifecycleCameraController
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationCameraControllerFactory(private val screen: IdentificationScreen) : Function0<LifecycleCameraController> {
    override fun invoke(): LifecycleCameraController {
        return LifecycleCameraController(screen)
    }
}
