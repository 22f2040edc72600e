/*
 * Builds the hidden second advice line for an AdviceView: a full-width, content-height text view
 * with a top margin of 20, 16 dp of drawable padding, the regular font and black 16 sp text
 * centered vertically.
 */
package uz.myid.android.sdk

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import uz.myid.android.sdk.ui.component.AdviceView

internal class AdviceSecondViewFactory(private val view: AdviceView) : () -> TextView {
    override fun invoke(): TextView {
        return UiUtils.createMyIdTextView(view.context).apply {
            layoutParams = LayoutParamsFactory.createLinearParams(
                context,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                marginTop = 20
            )
            compoundDrawablePadding = UiUtils.dpToPx(context, 16)
            typeface = ResourcesCompat.getFont(context, R.font.myid_regular)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.BLACK)
            textSize = 16f
            // Starts GONE, so it takes no layout space until a caller makes it visible.
            visibility = View.GONE
        }
    }
}
