/*
 * Creates a full-width exit button for an AdviceView, with a margin of 20 above it, the error
 * button background and a label in the current SDK language.
 */
package uz.myid.android.sdk

import android.view.View
import android.view.ViewGroup
import uz.myid.android.sdk.ui.component.AdviceView
import uz.myid.android.sdk.ui.component.ButtonView

internal class AdviceExitButtonFactory(private val adviceView: AdviceView) : Function0<ButtonView> {
    override fun invoke(): ButtonView = ButtonView(adviceView.context).apply {
        layoutParams = LayoutParamsFactory.createLinearParams(
            context,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            marginTop = 20
        )
        setBackgroundResource(R.drawable.myid_shape_error_button_background_enabled)
        // Any language other than en or ru gets the third label.
        text = when (MyIdSettings.locale.language) {
            "en" -> "Exit"
            "ru" -> "Выйти"
            else -> "Chiqish"
        }
        // The button starts hidden, so the caller must show it.
        visibility = View.GONE
    }
}
