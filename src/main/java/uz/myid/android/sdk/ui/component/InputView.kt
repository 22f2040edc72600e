/*
 * Builds a vertical form field from three rows: a title, a horizontal row holding the edit text
 * and an optional trailing button, and a helper line below. Each child comes from a lazy
 * initializer and is created on first access inside the constructor. The mask setters attach one
 * MaskedTextWatcher as both text watcher and focus listener. setFocusListener replaces that focus
 * listener, and a mask set afterwards replaces the custom one, so call order decides which focus
 * handler runs.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import uz.myid.android.sdk.AffinityStrategy
import uz.myid.android.sdk.AlphanumericInputFilter
import uz.myid.android.sdk.FieldValueCallback
import uz.myid.android.sdk.InputEditTextFactory
import uz.myid.android.sdk.InputErrorTextFactory
import uz.myid.android.sdk.InputRowFactory
import uz.myid.android.sdk.InputTitleViewFactory
import uz.myid.android.sdk.MaskedTextWatcher
import uz.myid.android.sdk.R
import uz.myid.android.sdk.UiUtils
import uz.myid.android.sdk.setOnClick
import uz.myid.android.sdk.setVisible
import uz.myid.android.sdk.show

class InputView : LinearLayout {
    private val titleViewLazy = lazy(InputTitleViewFactory(this))
    internal val tvTitle get() = titleViewLazy.value
    private val editTextLazy = lazy(InputEditTextFactory(this))
    private val editText get() = editTextLazy.value
    private val helperViewLazy = lazy(InputErrorTextFactory(this))
    private val tvHelper get() = helperViewLazy.value
    private val trailingButtonLazy = lazy {
        // Hidden until a click callback is given; the icon stands for scanning a document.
        ImageButton(context).apply {
            layoutParams = LinearLayout.LayoutParams(UiUtils.dpToPx(context, 48), UiUtils.dpToPx(context, 48))
            setImageResource(android.R.drawable.ic_menu_camera)
            background = null
            visibility = View.GONE
        }
    }
    private val btnTrailing get() = trailingButtonLazy.value
    private val inputLayoutLazy = lazy(InputRowFactory(this))
    internal val inputLayout get() = inputLayoutLazy.value

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        removeAllViews()
        // The edit text and button go into the row before the row joins this layout, giving the
        // vertical stack title, row, helper.
        inputLayout.addView(editText)
        inputLayout.addView(btnTrailing)
        addView(tvTitle)
        addView(inputLayout)
        addView(tvHelper)
    }

    /**
     * Same build as the single-argument constructor; the attributes are passed to LinearLayout
     * only.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        removeAllViews()
        inputLayout.addView(editText)
        inputLayout.addView(btnTrailing)
        addView(tvTitle)
        addView(inputLayout)
        addView(tvHelper)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        orientation = VERTICAL
        removeAllViews()
        inputLayout.addView(editText)
        inputLayout.addView(btnTrailing)
        addView(tvTitle)
        addView(inputLayout)
        addView(tvHelper)
    }

    /**
     * Passes a freshly made Editable, so any mask watcher already attached sees the change as it
     * would typed input.
     */
    fun setText(text: String) {
        editText.setText(Editable.Factory.getInstance().newEditable(text))
    }

    fun setTitleAndHint(title: String, hint: String) {
        tvTitle.text = title
        editText.hint = hint
    }

    /**
     * Visibility follows isError alone; text given with isError false is still stored on the view.
     */
    fun setHelperText(text: String, isError: Boolean) {
        tvHelper.setVisible(isError)
        tvHelper.text = text
    }

    /**
     * Each call reveals the button and installs the given callback as its click handler.
     */
    fun setTrailingClickListener(callback: () -> Unit) {
        btnTrailing.show()
        btnTrailing.setOnClick(callback)
    }

    fun setFormatMask(isPinfl: Boolean, callback: (Boolean, String) -> Unit) {
        val mask: String
        val affineFormats: List<String>
        // The PINFL mask has 14 placeholders grouped 3, 3, 3, 3 and 2. The other mask also lists
        // that layout as an affine format, so the watcher can weigh both patterns against the
        // whole string.
        if (isPinfl) {
            mask = "[000][000][000][000][00]"
            affineFormats = listOf()
        } else {
            mask = "[AA][0000000]"
            affineFormats = listOf("[000][000][000][000][00]")
        }
        // One watcher instance is registered for both text changes and focus, and
        // FieldValueCallback wraps the callback that receives the Boolean and String results.
        with(
            MaskedTextWatcher(
                mask,
                affineFormats,
                listOf(),
                AffinityStrategy.WHOLE_STRING,
                true,
                false,
                editText,
                null,
                FieldValueCallback(callback),
                false
            )
        ) {
            editText.addTextChangedListener(this)
            editText.onFocusChangeListener = this
        }
        if (isPinfl) {
            // Digits only for this mask; the other branch allows letters through an alphanumeric
            // filter that also capitalises them, and requests an ASCII keyboard.
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else {
            editText.filters = arrayOf(AlphanumericInputFilter(), InputFilter.AllCaps())
            editText.imeOptions = EditorInfo.IME_FLAG_FORCE_ASCII
        }
    }

    /**
     * Day, month and year groups separated by dots; the key listener also accepts the dot, so the
     * separators can be typed or kept.
     */
    fun setDateMask(callback: (Boolean, String) -> Unit) {
        with(
            MaskedTextWatcher(
                "[00]{.}[00]{.}[0000]",
                listOf(),
                listOf(),
                AffinityStrategy.WHOLE_STRING,
                true,
                false,
                editText,
                null,
                FieldValueCallback(callback),
                false
            )
        ) {
            editText.addTextChangedListener(this)
            editText.onFocusChangeListener = this
        }
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.keyListener = DigitsKeyListener.getInstance("0123456789.")
    }

    /**
     * Replaces any focus listener set by a mask watcher; the callback gets only the new focus
     * flag.
     */
    fun setFocusListener(callback: (Boolean) -> Unit) {
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            callback(hasFocus)
        }
    }

    /**
     * For example, with focused false an idle field resolves to gray, while hovering it still
     * gives primary.
     */
    fun createStrokeColors(focused: Boolean): ColorStateList {
        // The first matching state wins: focused, then hovered, then the empty default. With
        // focused the default is also primary, so the border stays primary in every state.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_hovered),
                intArrayOf()
            ),
            intArrayOf(
                UiUtils.resolveColor(context, R.color.myidColorPrimary),
                UiUtils.resolveColor(context, R.color.myidColorPrimary),
                if (focused) UiUtils.resolveColor(context, R.color.myidColorPrimary) else UiUtils.resolveColor(
                    context,
                    R.color.myidColorGray
                )
            )
        )
    }

    /**
     * A new drawable is built on each call, so a caller must set it as a background for a focus
     * change to show.
     */
    fun createBorderDrawable(focused: Boolean): GradientDrawable {
        // The stroke is 2 dp while focused and 1 dp otherwise.
        return UiUtils.createCornerDrawable(context, 8).apply {
            setStroke(
                UiUtils.dpToPx(
                    context, if (focused) 2 else 1
                ), createStrokeColors(focused)
            )
        }
    }

    /** Title color: primary while the field is focused, gray otherwise. */
    fun getTextColor(highlighted: Boolean): Int =
        UiUtils.resolveColor(context, if (highlighted) R.color.myidColorPrimary else R.color.myidColorGray)
}
