/*
 * Builds the text field placed inside an InputView. The field has no background, uses the medium
 * font, takes capital-letter input without suggestions, shows 16sp black text with a gray hint,
 * and has fixed inner padding.
 */
package uz.myid.android.sdk

import android.graphics.Color
import android.os.Build
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import uz.myid.android.sdk.ui.component.InputView

class InputEditTextFactory(private val inputView: InputView) : Function0<InputEditText> {
    override fun invoke(): InputEditText = InputEditText(inputView, inputView.context).apply {
        // A width of 0 with weight 1 makes the field fill the horizontal space the row leaves
        // over.
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
            setMargins(context.dpToPx(0), context.dpToPx(0), context.dpToPx(0), context.dpToPx(0))
        }

        background = null
        typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.myid_medium)
        includeFontPadding = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The autofill setting exists only from API 26 (O), so older devices skip it.
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }

        // CAP_CHARACTERS asks the keyboard for capitals, while isAllCaps stays false so the
        // displayed text is not transformed.
        inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        isAllCaps = false
        textSize = 16f
        setTextColor(Color.BLACK)
        setHintTextColor(
            context.resolveColor(
                R.color.myidColorGray
            )
        )
        setPadding(
            context.dpToPx(16), context.dpToPx(18), context.dpToPx(16), context.dpToPx(18)
        )
    }
}
