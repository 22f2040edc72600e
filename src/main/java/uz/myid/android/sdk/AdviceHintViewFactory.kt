/*
 * Builds the heading TextView that introduces the list of advice under an AdviceView. The text is
 * picked from the SDK locale, and the view starts hidden.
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

internal class AdviceHintViewFactory(private val adviceView: AdviceView) : () -> TextView {
    override fun invoke(): TextView {
        return UiUtils.createMyIdTextView(adviceView.context).apply {
            // The heading fills the parent's width, and the 24 bottom margin separates it from the
            // advice items that follow.
            layoutParams = createLinearParams(
                context,
                width = LinearLayout.LayoutParams.MATCH_PARENT,
                height = LinearLayout.LayoutParams.WRAP_CONTENT,
                marginBottom = 24
            )
            typeface = ResourcesCompat.getFont(context, R.font.myid_bold)
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(Color.BLACK)
            textSize = 16F
            // Only the language code is checked. "ru" and "en" get their own sentence, and every
            // other language falls back to the Uzbek text.
            text = when (MyIdSettings.locale.language) {
                "ru" -> "Возможно, Вы сможете пройти идентификацию пробуя следующее:"
                "en" -> "You may be able to authenticate by trying the following:"
                else -> "Quyidagilarni amalga oshirishingizni tavsiya qilamiz:"
            }
            // The view is created GONE, so it takes no space until other code makes it visible.
            visibility = View.GONE
        }
    }
}
