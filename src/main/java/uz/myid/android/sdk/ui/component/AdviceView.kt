/*
 * Builds the scrollable advice screen in code. A white NestedScrollView holds one vertical column
 * containing an image, a title, a rounded and elevated card of hint lines with two buttons, and a
 * call row at the bottom. Each child view is a public lazy property created by a factory object
 * that receives this view, so callers reach the same instances that the constructors placed in the
 * tree. Whichever constructor runs builds the identical tree, so a layout change has to be
 * repeated in all three. The two buttons are ButtonView instances from the same package.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import uz.myid.android.sdk.AdviceExitButtonFactory
import uz.myid.android.sdk.AdviceFirstViewFactory
import uz.myid.android.sdk.AdviceHintViewFactory
import uz.myid.android.sdk.AdviceImageViewFactory
import uz.myid.android.sdk.AdviceSecondViewFactory
import uz.myid.android.sdk.AdviceThirdViewFactory
import uz.myid.android.sdk.AdviceTitleViewFactory
import uz.myid.android.sdk.CallLayoutFactory
import uz.myid.android.sdk.CallMessageViewFactory
import uz.myid.android.sdk.R
import uz.myid.android.sdk.RetryButtonFactory
import uz.myid.android.sdk.createCornerDrawable
import uz.myid.android.sdk.createLinearParams
import uz.myid.android.sdk.dpToPx
import uz.myid.android.sdk.resolveColor

/**
 * Property initializers in the class body run after the super call and before any constructor
 * body. The lazy delegates declared at the bottom therefore already exist when a constructor reads
 * adviceImage and the others, and that first read is what creates each view.
 */
internal class AdviceView : NestedScrollView {

    constructor(context: Context) : super(context) {
        setBackgroundColor(Color.WHITE)
        // NestedScrollView accepts only one direct child and throws on a second, so clearing first
        // leaves room for the single column added below.
        removeAllViews()
        addView(
            LinearLayout(context).apply {
                // The outer column spans the full width and wraps its height, so the scroll view
                // scrolls whenever the content is taller than the visible area.
                layoutParams = context.createLinearParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                // Lets the card's elevation shadow draw into the column's padding instead of being
                // cut off at the padding edge.
                clipToPadding = false
                gravity = Gravity.CENTER_HORIZONTAL
                orientation = LinearLayout.VERTICAL
                setPadding(
                    context.dpToPx(20),
                    context.dpToPx(20),
                    context.dpToPx(20),
                    context.dpToPx(20)
                )
                // The order of these addView calls sets the top-to-bottom order: image, title,
                // card, call row. A View can have only one parent, so these lazy instances must
                // not be added to another parent while this view holds them.
                addView(adviceImage)
                addView(adviceTitle)
                addView(
                    LinearLayout(context).apply {
                        // marginTop = 24 separates the card from the title, in whatever units
                        // createLinearParams applies.
                        layoutParams = context.createLinearParams(
                            MATCH_PARENT,
                            WRAP_CONTENT,
                            marginTop = 24
                        )
                        // The corner drawable also serves as the outline for the elevation shadow;
                        // with no background, the elevation casts no visible shadow.
                        background = context.createCornerDrawable(16)
                        // setElevation takes pixels, so 8.0f is not scaled through dpToPx the way
                        // the padding values are.
                        elevation = 8.0f
                        gravity = Gravity.CENTER_HORIZONTAL
                        orientation = LinearLayout.VERTICAL
                        setPadding(
                            context.dpToPx(16),
                            context.dpToPx(20),
                            context.dpToPx(16),
                            context.dpToPx(20)
                        )
                        // Inside the card the guide line comes first, then the three advice lines,
                        // then the retry and exit buttons, all centered horizontally by the card's
                        // gravity.
                        addView(adviceGuide)
                        addView(adviceFirst)
                        addView(adviceSecond)
                        addView(adviceThird)
                        addView(buttonTryAgain)
                        addView(buttonExit)
                    }
                )
                addView(
                    callLayout.apply {
                        addView(
                            ImageView(context).apply {
                                layoutParams = context.createLinearParams(
                                    WRAP_CONTENT,
                                    WRAP_CONTENT
                                )
                                setBackgroundColor(Color.TRANSPARENT)
                                setImageResource(R.drawable.myid_icon_call)
                                // The call icon is tinted with myidColorPrimary, the same color
                                // the divider uses.
                                setColorFilter(
                                    context.resolveColor(R.color.myidColorPrimary)
                                )
                            }
                        )
                        addView(
                            View(context).apply {
                                // The divider is 1 wide and MATCH_PARENT tall so it spans the
                                // row's height; marginStart = 12 keeps it apart from the icon.
                                layoutParams = context.createLinearParams(
                                    1,
                                    MATCH_PARENT,
                                    marginStart = 12
                                )
                                setBackgroundColor(context.resolveColor(R.color.myidColorPrimary))
                            }
                        )
                        // callMessage is added last, after the divider, so it is the final child
                        // of the call row.
                        addView(callMessage)
                    }
                )
            }
        )
    }

    /**
     * Constructor used for XML inflation; attrs go only to the superclass, and the body rebuilds
     * the same tree as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setBackgroundColor(Color.WHITE)
        removeAllViews()
        addView(
            LinearLayout(context).apply {
                layoutParams = context.createLinearParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                clipToPadding = false
                gravity = Gravity.CENTER_HORIZONTAL
                orientation = LinearLayout.VERTICAL
                setPadding(
                    context.dpToPx(20),
                    context.dpToPx(20),
                    context.dpToPx(20),
                    context.dpToPx(20)
                )
                addView(adviceImage)
                addView(adviceTitle)
                addView(
                    LinearLayout(context).apply {
                        layoutParams = context.createLinearParams(
                            MATCH_PARENT,
                            WRAP_CONTENT,
                            marginTop = 24
                        )
                        background = context.createCornerDrawable(16)
                        elevation = 8.0f
                        gravity = Gravity.CENTER_HORIZONTAL
                        orientation = LinearLayout.VERTICAL
                        setPadding(
                            context.dpToPx(16),
                            context.dpToPx(20),
                            context.dpToPx(16),
                            context.dpToPx(20)
                        )
                        addView(adviceGuide)
                        addView(adviceFirst)
                        addView(adviceSecond)
                        addView(adviceThird)
                        addView(buttonTryAgain)
                        addView(buttonExit)
                    }
                )
                addView(
                    callLayout.apply {
                        addView(
                            ImageView(context).apply {
                                layoutParams = context.createLinearParams(
                                    WRAP_CONTENT,
                                    WRAP_CONTENT
                                )
                                setBackgroundColor(Color.TRANSPARENT)
                                setImageResource(R.drawable.myid_icon_call)
                                setColorFilter(
                                    context.resolveColor(R.color.myidColorPrimary)
                                )
                            }
                        )
                        addView(
                            View(context).apply {
                                layoutParams = context.createLinearParams(
                                    1,
                                    MATCH_PARENT,
                                    marginStart = 12
                                )
                                setBackgroundColor(context.resolveColor(R.color.myidColorPrimary))
                            }
                        )
                        addView(callMessage)
                    }
                )
            }
        )
    }

    /**
     * Constructor with a style attribute; defStyleAttr reaches NestedScrollView only, and the
     * background, padding and children are then set directly, so the style does not change the
     * built tree.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        setBackgroundColor(Color.WHITE)
        removeAllViews()
        addView(
            LinearLayout(context).apply {
                layoutParams = context.createLinearParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                clipToPadding = false
                gravity = Gravity.CENTER_HORIZONTAL
                orientation = LinearLayout.VERTICAL
                setPadding(
                    context.dpToPx(20),
                    context.dpToPx(20),
                    context.dpToPx(20),
                    context.dpToPx(20)
                )
                addView(adviceImage)
                addView(adviceTitle)
                addView(
                    LinearLayout(context).apply {
                        layoutParams = context.createLinearParams(
                            MATCH_PARENT,
                            WRAP_CONTENT,
                            marginTop = 24
                        )
                        background = context.createCornerDrawable(16)
                        elevation = 8.0f
                        gravity = Gravity.CENTER_HORIZONTAL
                        orientation = LinearLayout.VERTICAL
                        setPadding(
                            context.dpToPx(16),
                            context.dpToPx(20),
                            context.dpToPx(16),
                            context.dpToPx(20)
                        )
                        addView(adviceGuide)
                        addView(adviceFirst)
                        addView(adviceSecond)
                        addView(adviceThird)
                        addView(buttonTryAgain)
                        addView(buttonExit)
                    }
                )
                addView(
                    callLayout.apply {
                        addView(
                            ImageView(context).apply {
                                layoutParams = context.createLinearParams(
                                    WRAP_CONTENT,
                                    WRAP_CONTENT
                                )
                                setBackgroundColor(Color.TRANSPARENT)
                                setImageResource(R.drawable.myid_icon_call)
                                setColorFilter(
                                    context.resolveColor(R.color.myidColorPrimary)
                                )
                            }
                        )
                        addView(
                            View(context).apply {
                                layoutParams = context.createLinearParams(
                                    1,
                                    MATCH_PARENT,
                                    marginStart = 12
                                )
                                setBackgroundColor(context.resolveColor(R.color.myidColorPrimary))
                            }
                        )
                        addView(callMessage)
                    }
                )
            }
        )
    }

    /**
     * Each property is created at most once, on first read, by invoking its factory. Kotlin's
     * default lazy mode is synchronized, so even concurrent first reads get one shared instance.
     */
    val adviceImage: ImageView by lazy(AdviceImageViewFactory(this))

    val adviceTitle: TextView by lazy(AdviceTitleViewFactory(this))

    val adviceGuide: TextView by lazy(AdviceHintViewFactory(this))

    val adviceFirst: TextView by lazy(AdviceFirstViewFactory(this))

    val adviceSecond: TextView by lazy(AdviceSecondViewFactory(this))

    val adviceThird: TextView by lazy(AdviceThirdViewFactory(this))

    /**
     * Both buttons are ButtonView instances, so they start with its single-line styling and its
     * enabled/disabled text colors.
     */
    val buttonTryAgain: ButtonView by lazy(RetryButtonFactory(this))

    val buttonExit: ButtonView by lazy(AdviceExitButtonFactory(this))

    /**
     * Reading callLayout after construction returns the row with the icon, divider and message
     * already appended by the constructor, not just what its factory produced.
     */
    val callLayout: LinearLayout by lazy(CallLayoutFactory(this))

    /**
     * This is the same TextView placed last in callLayout, so changing its text updates the
     * visible call row.
     */
    val callMessage: TextView by lazy(CallMessageViewFactory(this))
}
