package uz.myid.android.sdk

/**
 * An optional mask char: '9' may take a digit (ViewC), 'a' a letter (ViewB), '-' a letter or digit
 * (ViewA). A char it cannot take is left for the next node.
 */
internal class QuantifiedNode(next: NodeBase, private val condition: ViewBase) : NodeBase(next) {

    override fun matchChar(char: Char): InputMaskState {
        val accepted = when (condition) {
            is ViewC -> char in '0'..'9'
            is ViewB -> char.isLetter()
            else -> char.isLetterOrDigit()
        }
        return if (accepted) {
            InputMaskState(parent!!, char, true, char)
        } else {
            InputMaskState(parent!!, null, false, null)
        }
    }

    override fun toString(): String {
        val symbol = when (condition) {
            is ViewC -> "9"
            is ViewB -> "a"
            else -> "-"
        }
        return "[$symbol] -> $parent"
    }
}
