/*
 * Returns the identification screen's graphicView as a FaceGraphicView, looking it up again on
 * every call.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import uz.myid.android.sdk.ui.component.FaceGraphicView

internal class FaceGraphicViewProvider(private val screen: IdentificationScreen) : () -> FaceGraphicView {
    override fun invoke(): FaceGraphicView = screen.findViewById<uz.myid.android.sdk.ui.component.FaceGraphicView>(R.id.graphicView)
}
