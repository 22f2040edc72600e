/*
 * Builds a thin horizontal bar view for the QR frame view. The bar is 3 dp tall and spans the full
 * width minus 14 dp on each side. It is filled with the error color, and its layout params expect
 * a FrameLayout parent.
 */
package uz.myid.android.sdk

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import uz.myid.android.sdk.ui.component.QrFrameView

class QrScannerBarFactory(private val frameView: QrFrameView) : () -> View {
    override fun invoke(): View {
        return View(frameView.context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 3)).apply {
                setMargins(
                    UiUtils.dpToPx(context, 14), UiUtils.dpToPx(context, 0),
                    UiUtils.dpToPx(context, 14), UiUtils.dpToPx(context, 0))
            }
            val color = UiUtils.resolveColor(context, R.color.myidColorError)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // A 100 dp radius is far more than half the 3 dp height, so both ends come out
                // fully rounded.
                cornerRadius = UiUtils.dpToPx(context, 100).toFloat()
                setColor(color)
            }
        }
    }
}
