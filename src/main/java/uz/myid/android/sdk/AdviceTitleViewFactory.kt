/*
 * Creates the title TextView for an AdviceView: full width, centered, black 20sp medium-weight
 * text with a 20 top margin. No text is set here, so whoever adds the view must supply it.
 */
package uz.myid.android.sdk

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import uz.myid.android.sdk.ui.component.AdviceView

internal class AdviceTitleViewFactory(private val adviceView: AdviceView) :
    Function0<TextView> {
    override fun invoke(): TextView = UiUtils.createMyIdTextView(context = adviceView.context).apply {
        layoutParams = LayoutParamsFactory.createLinearParams(
            context,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            marginTop = 20
        )
        typeface = ResourcesCompat.getFont(context, R.font.myid_medium)
        gravity = Gravity.CENTER_HORIZONTAL
        setTextColor(Color.BLACK)
        textSize = 20f
    }
}
