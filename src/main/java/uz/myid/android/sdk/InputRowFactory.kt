/*
 * Creates one horizontal, full-width row for an InputView, with a top margin of 8 and its children
 * centred vertically. Its background is the InputView's border drawable, built with false.
 */
package uz.myid.android.sdk

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import uz.myid.android.sdk.ui.component.InputView

class InputRowFactory(private val inputView: InputView) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        return LinearLayout(inputView.context).apply {
            layoutParams = LayoutParamsFactory.createLinearParams(
                context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, marginTop = 8
            )

            orientation = LinearLayout.HORIZONTAL
            background = inputView.createBorderDrawable(false)
            gravity = Gravity.CENTER_VERTICAL
        }
    }
}
