/*
 * Takes a ProcessCameraProvider, stores it on the document detection screen, and only then calls
 * rebindCamera. The field is set before the rebind call.
 */
package uz.myid.android.sdk

import androidx.camera.lifecycle.ProcessCameraProvider
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

internal class CameraProviderCallback(
    private val screen: DocumentDetectionScreen,
) : (ProcessCameraProvider) -> Unit {

    override fun invoke(provider: ProcessCameraProvider) {
        screen.cameraProvider = provider
        screen.rebindCamera()
    }
}
