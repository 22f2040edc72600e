package uz.myid.android.sdk

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Formats an EditText through a mask as the person types. Each change is formatted by the best
 * fitting of [primaryFormat] and [affineFormats] (ties go to the primary), written back with the
 * caret the mask computed, and reported to [valueListener] as (extracted value, formatted text,
 * mask complete). Typing autocompletes fixed chars when [autocomplete] is set; deleting never
 * does, and drops autocompleted chars only with [autoskip].
 */
internal class MaskedTextWatcher(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    private val customNotations: List<Notation>,
    private val affinityStrategy: AffinityStrategy,
    private val autocomplete: Boolean,
    private val autoskip: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ResultListener?,
    private val rightToLeft: Boolean,
) : TextWatcher, View.OnFocusChangeListener {

    private var afterText = ""
    private var afterCaret = 0
    private var afterValue = ""
    private var afterComplete = false

    // Set while this watcher writes the formatted text back, so that write is not formatted again.
    private var updating = false

    private fun maskOf(format: String): MaskFormatter =
        if (rightToLeft) ReversedMaskFormatter.getOrCreate(format, customNotations)
        else MaskFormatter.getOrCreate(format, customNotations)

    private fun pickMask(text: CaretString): MaskFormatter {
        val primary = maskOf(primaryFormat)
        if (affineFormats.isEmpty()) return primary
        return (listOf(primary) + affineFormats.map { maskOf(it) })
            .map { MaskAffinity(it, affinityStrategy.calculateAffinity(it, text)) }
            .sortedWith(ScoreComparator())
            .first()
            .mask
    }

    private fun format(text: String, caret: Int, deleting: Boolean) {
        val caretString = CaretString(
            text,
            caret,
            if (deleting) BackwardGravity(autoskip) else ForwardGravity(autocomplete)
        )
        val result = pickMask(caretString).format(caretString)
        afterText = result.formattedText.string
        afterCaret = result.formattedText.caretPosition
        afterValue = result.extractedValue
        afterComplete = result.complete
    }

    private fun writeBack() {
        updating = true
        val editable = field.text
        if (editable == null) {
            field.setText(afterText)
        } else if (editable.toString() != afterText) {
            editable.replace(0, editable.length, afterText)
        }
        field.setSelection(afterCaret.coerceIn(0, field.text?.length ?: 0))
        updating = false
        valueListener?.onResult(afterValue, afterText, afterComplete)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (updating) return
        listener?.beforeTextChanged(s, start, count, after)
    }

    /**
     * [before] chars from [start] were replaced by [count] new ones; a change that only removes
     * chars is a deletion and leaves the caret at [start], otherwise the caret follows the insert.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (updating) return
        val deleting = before > 0 && count == 0
        format(s?.toString() ?: "", if (deleting) start else start + count, deleting)
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        if (updating) return
        writeBack()
        listener?.afterTextChanged(s)
    }

    /**
     * On gaining focus with autocomplete the current text is formatted again with the caret at its
     * end, so fixed chars the mask starts with appear before the first keystroke.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (autocomplete && hasFocus) {
            val text = field.text?.toString() ?: ""
            format(text, text.length, false)
            writeBack()
        }
    }
}
