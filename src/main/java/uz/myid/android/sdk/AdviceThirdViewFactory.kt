/*
 * Builds a hidden, full-width text row for an AdviceView, starting from the context's default text
 * view and applying the margin, font, colour and size below, so the caller decides when to show
 * it.
 */
package uz.myid.android.sdk

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import uz.myid.android.sdk.LayoutParamsFactory.createLinearParams
import uz.myid.android.sdk.ui.component.AdviceView

internal class AdviceThirdViewFactory(private val advice: AdviceView) : Function0<TextView> {
    override fun invoke(): TextView {
        return advice.context.createDefaultTextView().apply {
            layoutParams = createLinearParams(
                context,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                marginTop = 20
            )
            compoundDrawablePadding = context.dpToPx(16)
            typeface = ResourcesCompat.getFont(context, R.font.myid_regular)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.BLACK)
            textSize = 16.0f
            // Starts as GONE, so it takes no layout space until its owner makes it visible.
            visibility = View.GONE
        }
    }
}
