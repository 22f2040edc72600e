/*
 * Builds a TextView for an InputView's context with wrap-content linear layout params, gray 13sp
 * text and GONE visibility.
 */
package uz.myid.android.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import uz.myid.android.sdk.LayoutParamsFactory.createLinearParams
import uz.myid.android.sdk.ui.component.InputView

internal class InputErrorTextFactory(
    private val view: InputView,
) : () -> TextView {
    override fun invoke(): TextView {
        return UiUtils.createMyIdTextView(view.context).apply {
            layoutParams = createLinearParams(
                context,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                8,
                8
            )
            setTextColor(UiUtils.resolveColor(context, R.color.myidColorGray))
            textSize = 13f
            // GONE takes no layout space until a caller makes the view visible.
            visibility = View.GONE
        }
    }
}
