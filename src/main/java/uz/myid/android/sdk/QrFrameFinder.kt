/*
 * Looks up the qrFrame ConstraintLayout on the document detection screen on each call.
 */
package uz.myid.android.sdk

import androidx.constraintlayout.widget.ConstraintLayout
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

class QrFrameFinder(
    private val screen: DocumentDetectionScreen,
) : () -> ConstraintLayout {
    override fun invoke() = screen.findViewById<ConstraintLayout>(R.id.qrFrame)
}
