/*
 * Drives MaskedTextWatcher on real EditTexts. Each test builds a field for a mask pair, feeds it
 * keystrokes or edits, and compares the rendered text, caret position and completion flag with
 * expected strings. The watcher reports completion through a ResultListener that writes the shared
 * complete flag, so shown() reflects the latest callback.
 */
package uz.myid.android.sdk

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The input mask engine as InputView drives it: a MaskedTextWatcher on an EditText, fed keystrokes. */
@RunWith(RobolectricTestRunner::class)
class MaskEngineTest {
    private var complete = false
    /**
     * The primary mask is two letters and seven digits; the listed 14-digit mask is the
     * alternative the watcher switches to.
     */
    private val passport = "[AA][0000000]" to listOf("[000][000][000][000][00]")
    private val date = "[00]{.}[00]{.}[0000]" to listOf<String>()

    private fun field(mask: Pair<String, List<String>>) = EditText(RuntimeEnvironment.getApplication()).apply {
        addTextChangedListener(MaskedTextWatcher(mask.first, mask.second, listOf(), AffinityStrategy.WHOLE_STRING, true, false,
            this, null, object : ResultListener { override fun onResult(v: String, text: String, done: Boolean) { complete = done } }, false))
    }

    /**
     * Renders the text, the caret and a trailing ! when complete, for example ab1234567@9!.
     */
    private fun EditText.shown() = "$text@$selectionStart${if (complete) "!" else ""}"
    /**
     * Appends one character at a time, so the watcher reformats after every keystroke.
     */
    private fun type(mask: Pair<String, List<String>>, keys: String) = field(mask).apply { keys.forEach { append(it.toString()) } }.shown()

    @Test
    fun passportTakesTwoLettersAndSevenDigitsDroppingTheRest() {
        assertEquals(listOf("ab1234567@9!", "ab1234567@9!", "ab12@4", "ab@2"),
            listOf("ab1234567", "a-b12 34567x9", "ab12", "1ab").map { type(passport, it) })
    }

    @Test
    fun fourteenDigitsSwitchToThePinflMask() {
        assertEquals(listOf("12345678901234@14!", "12345678901234@14!", "1234567@0"), listOf(
            type(passport, "1234567890123456"), type(passport, "12a345678901234"),
            field(passport).apply { setText("ab1234567"); text.delete(0, 1) }.shown()))
    }

    @Test
    fun dateGetsItsDotsAsDigitsAreTyped() {
        // A typed dot is not a digit, so 5.03.2020 reflows its digits as 50.32.020 and stays
        // incomplete.
        assertEquals(listOf("15.@3", "15.03.@6", "15.03.1990@10!", "15.03.1990@10!", "15.03.1990@10!", "50.32.020@9", "05.03.2020@10!"),
            listOf("15", "1503", "15031990", "15.03.1990", "150319901", "5.03.2020", "05.03.2020").map { type(date, it) })
    }

    @Test
    fun deletingKeepsTheDotsAndReflowsTheDigits() {
        val e = field(date).apply { append("1503") }
        val shown = (1..3).map { e.text.delete(e.text.length - 1, e.text.length); e.shown() }
        e.setText("15031990")
        // Removes the 0 at index 3; the remaining digits 1531990 reflow to 15.31.990.
        e.text.delete(3, 4)
        assertEquals(listOf("15.03@5", "15.0@4", "15.@3", "15.31.990@3"), shown + e.shown())
    }

    @Test
    fun caretFollowsInsertedDotsAndDroppedChars() {
        // Inserting 2 before eight digits gives nine, so the last 0 is dropped and the caret sits
        // just after the 2.
        val front = field(date).apply { setText("15031990"); text.insert(0, "2") }.shown()
        val middle = field(date).apply { setText("1990"); text.insert(2, "0") }.shown()
        val dropped = field(passport).apply { setText("ab1234567"); text.insert(2, "x") }.shown()
        assertEquals(listOf("21.50.3199@1!", "19.09.0@4", "ab1234567@2!"), listOf(front, middle, dropped))
    }
}
