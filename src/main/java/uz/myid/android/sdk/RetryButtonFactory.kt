/*
 * Builds the retry button for the advice view. It fills the width, has a top margin of 24 and gets
 * its label from the settings locale.
 */
package uz.myid.android.sdk

import android.view.View
import android.view.ViewGroup
import uz.myid.android.sdk.ui.component.AdviceView
import uz.myid.android.sdk.ui.component.ButtonView

internal class RetryButtonFactory(private val adviceView: AdviceView) : () -> ButtonView {
    override fun invoke(): ButtonView {
        return ButtonView(adviceView.context).apply {
            layoutParams = LayoutParamsFactory.createLinearParams(
                context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, marginTop = 24)
            // Only "en" and "ru" have their own labels; any other language code gets the last
            // label.
            text = when (MyIdSettings.locale.language) {
                "en" -> "Try again"
                "ru" -> "\u041f\u043e\u043f\u0440\u043e\u0431\u043e\u0432\u0430\u0442\u044c \u0435\u0449\u0435 \u0440\u0430\u0437"
                else -> "Qayta urinib ko'ring"
            }
            // Starts GONE, taking no layout space until it is made visible.
            visibility = View.GONE
        }
    }
}
