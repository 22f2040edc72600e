package uz.myid.android.sdk

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import uz.myid.android.sdk.ui.component.LoadingView

internal class LoadingTextViewFactory(private val loadingView: LoadingView) : () -> TextView {
    override operator fun invoke(): TextView = UiUtils.createMyIdTextView(loadingView.context)
        .apply {
            // -1 and -2 are the platform MATCH_PARENT and WRAP_CONTENT values.
            layoutParams = LayoutParamsFactory.createLinearParams(context, -1, -2, marginTop = 24)
            typeface = ResourcesCompat.getFont(context, R.font.myid_medium)
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            // Assigning textSize sets the size in sp.
            textSize = 18f
        }
}
