/*
 * Builds the message text for the support call row: wrap-content size, the SDK's regular font, the
 * primary colour and 16sp text. No text is set here, so the view starts empty.
 */
package uz.myid.android.sdk


import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import uz.myid.android.sdk.ui.component.AdviceView

internal class CallMessageViewFactory(private val adviceView: AdviceView) : () -> TextView {
    override fun invoke(): TextView = UiUtils.createMyIdTextView(adviceView.context).apply {
        // The fourth argument, 16, is passed by position, not by name as marginTop is in the
        // sibling factories.
        layoutParams = LayoutParamsFactory.createLinearParams(context, WRAP_CONTENT, WRAP_CONTENT, 16)
        ResourcesCompat.getFont(
            context,
            uz.myid.android.sdk.R.font.myid_regular
        ).also {
            typeface = it
        }
        // The colour is resolved through this view's context.
        setTextColor(UiUtils.resolveColor(context, uz.myid.android.sdk.R.color.myidColorPrimary))
        // The textSize property is in sp, so this text scales with the user's font size setting.
        textSize = 16.0F
    }
}
