/*
 * Finds the graphicView FaceGraphicView in the face detection screen's view tree each time it is
 * invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.ui.component.FaceGraphicView

class FaceGraphicLookup(private val screen: FaceDetectionScreen) : Function0<FaceGraphicView> {
    override fun invoke(): FaceGraphicView =
        screen.findViewById(R.id.graphicView)
}
