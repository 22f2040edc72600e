/*
 * An edit text tied to an InputView. Whenever it gains or loses focus, it restyles the view's
 * title colour, switches between medium and regular font, and swaps the border drawable, then
 * passes the focus change to the base class.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Rect
import androidx.appcompat.widget.AppCompatEditText
import uz.myid.android.sdk.ui.component.InputView

class InputEditText(
    private val inputView: InputView,
    context: Context,
) : AppCompatEditText(context) {
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        inputView.tvTitle.setTextColor(inputView.getTextColor(focused))
        inputView.tvTitle.setFontFromRes(if (focused) R.font.myid_medium else R.font.myid_regular)

        inputView.inputLayout.background = inputView.createBorderDrawable(focused)

        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }
}
