/*
 * Lets the cursor move only up to and including the caret position.
 */
package uz.myid.android.sdk

internal class ReversedCaretCursor(caretString: CaretString) : CaretCursor(caretString) {

    override fun isCaretMovable(): Boolean = position <= caretString.caretPosition
}
