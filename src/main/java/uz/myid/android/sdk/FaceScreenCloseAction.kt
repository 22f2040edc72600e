/*
 * Closes the given face detection screen by calling finish on it when invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

internal class FaceScreenCloseAction(
    private val screen: FaceDetectionScreen,
) : () -> Unit {

    override fun invoke() {
        screen.finish()
    }
}
