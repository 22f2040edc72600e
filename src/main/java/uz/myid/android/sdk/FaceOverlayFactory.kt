/*
 * Creates a new DetectionBoxView in the FaceGraphicView's context on each call, sized to fill its
 * FrameLayout parent in both directions.
 */
package uz.myid.android.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import uz.myid.android.sdk.ui.component.FaceGraphicView

class FaceOverlayFactory(private val view: FaceGraphicView) : () -> View {
    override fun invoke(): View = DetectionBoxView(view.context, null, 0).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
