package uz.myid.android.sdk

import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import uz.myid.android.sdk.ui.component.AdviceView

internal class CallMessageViewFactory(private val adviceView: AdviceView) : () -> TextView {
    override fun invoke(): TextView = UiUtils.createMyIdTextView(adviceView.context).apply {
        // -2 is LayoutParams.WRAP_CONTENT, used for both width and height.
        layoutParams = LayoutParamsFactory.createLinearParams(context, -2, -2, 16)
        ResourcesCompat.getFont(
            context,
            uz.myid.android.sdk.R.font.myid_regular
        ).also {
            typeface = it
        }
        setTextColor(UiUtils.resolveColor(context, uz.myid.android.sdk.R.color.myidColorPrimary))
        // The textSize property is in sp, so this text scales with the user's font size setting.
        textSize = 16.0F
    }
}
