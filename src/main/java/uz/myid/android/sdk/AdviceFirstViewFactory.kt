/*
 * Each invoke returns a new TextView built from the AdviceView's context, so repeated calls never
 * share one view.
 */
package uz.myid.android.sdk

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import uz.myid.android.sdk.LayoutParamsFactory.createLinearParams
import uz.myid.android.sdk.ui.component.AdviceView

/**
 * Builds the first advice line: full width, black 16sp regular text, created hidden.
 */
internal class AdviceFirstViewFactory(private val adviceView: AdviceView) : () -> TextView {
    override fun invoke(): TextView {
        return UiUtils.createMyIdTextView(adviceView.context).apply {
            layoutParams = createLinearParams(
                context,
                width = LinearLayout.LayoutParams.MATCH_PARENT,
                height = LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Leaves 16 dp between the text and any compound drawable; dpToPx converts dp to
            // pixels for this display.
            compoundDrawablePadding = UiUtils.dpToPx(context, 16)
            typeface = ResourcesCompat.getFont(context, R.font.myid_regular)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.BLACK)
            // Kotlin's textSize setter uses sp, so the size follows the user's font scale.
            textSize = 16F
            visibility = View.GONE
        }
    }
}
