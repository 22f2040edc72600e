/*
 * Closes the given document detection screen by calling finish on it when invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

internal class DocumentScreenCloseAction(
    private val screen: DocumentDetectionScreen,
) : () -> Unit {

    override fun invoke() {
        screen.finish()
    }
}
