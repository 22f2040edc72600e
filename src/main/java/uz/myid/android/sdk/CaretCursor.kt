/*
 * Walks a CaretString one character at a time from a start position. It also reports whether the
 * cursor may still move, which depends on the caret gravity.
 */
package uz.myid.android.sdk

internal open class CaretCursor(val caretString: CaretString, var position: Int) {
    constructor(caretString: CaretString) : this(caretString, 0)

    /**
     * Any gravity that is neither ForwardGravity nor BackwardGravity makes the cursor immovable.
     * The method is open so subclasses can change this rule.
     */
    open fun isCaretMovable(): Boolean {
        // Forward gravity lets the cursor reach caretPosition itself; backward gravity stops one
        // before it.
        return when (caretString.caretGravity) {
            is ForwardGravity -> {
                position <= caretString.caretPosition || (position == 0 && caretString.caretPosition == 0)
            }
            is BackwardGravity -> position < caretString.caretPosition
            else -> false
        }
    }

    /**
     * Returns null once position reaches the string's length; otherwise it returns the character
     * at position and advances by one. For example, "ab" read from 0 yields 'a', then 'b', then
     * null.
     */
    fun nextChar(): Char? {
        if (position >= caretString.string.length) {
            return null
        }
        return caretString.string.toCharArray()[position].also { position++ }
    }
}
