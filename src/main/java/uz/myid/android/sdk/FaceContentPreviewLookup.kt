/*
 * Finds the contentPreview ConstraintLayout in the face detection screen's view tree each time it
 * is invoked.
 */
package uz.myid.android.sdk

import androidx.constraintlayout.widget.ConstraintLayout
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceContentPreviewLookup(private val screen: FaceDetectionScreen) : Function0<ConstraintLayout> {
    override fun invoke(): ConstraintLayout =
        screen.findViewById(R.id.contentPreview)
}
