/*
 * Gives the SDK's primary buttons their look: a text view with a fixed background drawable, a bold
 * font, a single ellipsized line, a scale state animator and a text color that follows the enabled
 * state. All three constructors apply the same settings after super, so any overlapping attributes
 * passed in from XML are overwritten.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils.TruncateAt
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import uz.myid.android.sdk.R
import uz.myid.android.sdk.dpToPx
import uz.myid.android.sdk.loadScaleAnimator
import uz.myid.android.sdk.resolveColor
import uz.myid.android.sdk.setFontFromRes

internal class ButtonView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.myid_shape_primary_button_background)
        ellipsize = TruncateAt.END
        gravity = Gravity.CENTER
        setFontFromRes(R.font.myid_bold)
        // With font padding turned off, the button's height is the text height plus the 16 dp of
        // vertical padding set below.
        includeFontPadding = false
        isAllCaps = false
        letterSpacing = 0.05f
        // setLines(1) together with minLines and maxLines of 1 and END ellipsizing keeps a long
        // label on one line, cut off with an ellipsis.
        setLines(1)
        minLines = 1
        maxLines = 1
        stateListAnimator = context.loadScaleAnimator()
        setPadding(0, context.dpToPx(16), 0, context.dpToPx(16))
        setTextColor(getButtonTextColor())
        // The textSize setter uses sp, so 16 follows the user's font scale setting.
        textSize = 16.0f
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setBackgroundResource(R.drawable.myid_shape_primary_button_background)
        ellipsize = TruncateAt.END
        gravity = Gravity.CENTER
        setFontFromRes(R.font.myid_bold)
        includeFontPadding = false
        isAllCaps = false
        letterSpacing = 0.05f
        setLines(1)
        minLines = 1
        maxLines = 1
        stateListAnimator = context.loadScaleAnimator()
        setPadding(0, context.dpToPx(16), 0, context.dpToPx(16))
        setTextColor(getButtonTextColor())
        textSize = 16.0f
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        setBackgroundResource(R.drawable.myid_shape_primary_button_background)
        ellipsize = TruncateAt.END
        gravity = Gravity.CENTER
        setFontFromRes(R.font.myid_bold)
        includeFontPadding = false
        isAllCaps = false
        letterSpacing = 0.05f
        setLines(1)
        minLines = 1
        maxLines = 1
        stateListAnimator = context.loadScaleAnimator()
        setPadding(0, context.dpToPx(16), 0, context.dpToPx(16))
        setTextColor(getButtonTextColor())
        textSize = 16.0f
    }

    /**
     * ColorStateList picks the first state set that matches. An enabled view matches
     * {state_enabled} and gets the enabled color. A disabled view fails that set and falls through
     * to the empty set, which matches any state, so it gets the disabled color. Swapping the two
     * entries would let the empty set always win.
     */
    private fun getButtonTextColor(): ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf()
        ),
        intArrayOf(
            context.resolveColor(R.color.myidPrimaryButtonTextColor),
            context.resolveColor(R.color.myidPrimaryButtonTextColorDisabled)
        )
    )
}
