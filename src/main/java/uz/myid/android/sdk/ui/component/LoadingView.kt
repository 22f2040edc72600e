/*
 * Centers a spinner above a message line in a vertical layout with equal padding, and lets callers
 * change only the message text.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import uz.myid.android.sdk.LoadingSpinnerFactory
import uz.myid.android.sdk.LoadingTextViewFactory
import uz.myid.android.sdk.UiUtils

class LoadingView : LinearLayout {
    private val progressBarLazy = lazy(LoadingSpinnerFactory(this))
    private val progressBar get() = progressBarLazy.value
    private val messageLazy = lazy(LoadingTextViewFactory(this))
    private val message get() = messageLazy.value

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // 16 dp is turned into pixels for the current display and used on all four sides.
        val padding = UiUtils.dpToPx(context, 16)
        setPadding(padding, padding, padding, padding)
        // Children are cleared first, then the spinner is added before the message, which sets
        // their top-to-bottom order.
        removeAllViews()
        addView(progressBar)
        addView(message)
    }

    /**
     * Attributes go to LinearLayout; the setup matches the other constructors.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = UiUtils.dpToPx(context, 16)
        setPadding(padding, padding, padding, padding)
        removeAllViews()
        addView(progressBar)
        addView(message)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = UiUtils.dpToPx(context, 16)
        setPadding(padding, padding, padding, padding)
        removeAllViews()
        addView(progressBar)
        addView(message)
    }

    /**
     * Only the text changes; the spinner stays as created.
     */
    fun setMessage(msg: String) {
        message.text = msg
    }
}
