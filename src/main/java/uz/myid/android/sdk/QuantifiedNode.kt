package uz.myid.android.sdk

/**
 * An optional mask char: '9' may take a digit (OptionalDigitClass), 'a' a letter
 * (OptionalLetterClass), '-' a letter or digit (OptionalLetterOrDigitClass). A char it cannot take
 * is left for the next node.
 */
internal class QuantifiedNode(next: NodeBase, private val condition: OptionalCharClass) : NodeBase(next) {

    override fun matchChar(char: Char): InputMaskState {
        val accepted = when (condition) {
            is OptionalDigitClass -> char in '0'..'9'
            is OptionalLetterClass -> char.isLetter()
            else -> char.isLetterOrDigit()
        }
        return if (accepted) {
            InputMaskState(next!!, char, true, char)
        } else {
            InputMaskState(next!!, null, false, null)
        }
    }

    override fun toString(): String {
        val symbol = when (condition) {
            is OptionalDigitClass -> "9"
            is OptionalLetterClass -> "a"
            else -> "-"
        }
        return "[$symbol] -> $next"
    }
}
