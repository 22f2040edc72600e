/*
 * Builds the wrap-content title label for the date-of-birth input. The label uses the input's
 * unfocused text color and 14sp text in the configured language.
 */
package uz.myid.android.sdk

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import uz.myid.android.sdk.ui.component.InputView

internal class InputTitleViewFactory(
    private val view: InputView,
) : () -> TextView {

    override fun invoke(): TextView {
        return UiUtils.createMyIdTextView(view.context).apply {
            layoutParams = LayoutParamsFactory.createLinearParams(
                context = context,
                width = WRAP_CONTENT,
                height = WRAP_CONTENT,
            )
            // Always uses the input's unfocused text color.
            setTextColor(view.getTextColor(false))
            // Picks the text by the locale's language code; any code other than en or ru gets the
            // last, fallback text.
            text = when (MyIdSettings.locale.language) {
                "en" -> "Date of birth"
                "ru" -> "Дата рождения"
                else -> "Tug'ilgan kun"
            }
            textSize = 14f
        }
    }
}
