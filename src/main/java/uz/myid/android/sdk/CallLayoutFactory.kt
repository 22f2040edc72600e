package uz.myid.android.sdk

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import uz.myid.android.sdk.ui.component.AdviceView

/**
 * Builds the support call row of AdviceView: a clickable horizontal row, centred under the card
 * with the card's 24 dp top margin. AdviceView appends the call icon, the divider and the message.
 */
internal class CallLayoutFactory(private val adviceView: AdviceView) : () -> LinearLayout {
    override fun invoke(): LinearLayout = LinearLayout(adviceView.context).apply {
        layoutParams = context.createLinearParams(WRAP_CONTENT, WRAP_CONTENT, marginTop = 24)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
    }
}
