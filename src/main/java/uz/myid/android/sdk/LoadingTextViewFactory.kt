/*
 * Each call builds a new TextView for the loading view, using the loading view's context. The text
 * is centered, black, 18sp and in the myid_medium font. It fills the width, wraps its height and
 * gets a top margin of 24 through LayoutParamsFactory.
 */
package uz.myid.android.sdk

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import uz.myid.android.sdk.ui.component.LoadingView

internal class LoadingTextViewFactory(private val loadingView: LoadingView) : () -> TextView {
    override operator fun invoke(): TextView = UiUtils.createMyIdTextView(loadingView.context)
        .apply {
            layoutParams = LayoutParamsFactory.createLinearParams(context, MATCH_PARENT, WRAP_CONTENT, marginTop = 24)
            typeface = ResourcesCompat.getFont(context, R.font.myid_medium)
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            textSize = 18f
        }
}
