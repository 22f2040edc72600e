package uz.myid.android.sdk

/**
 * A mandatory mask char: '0' takes a digit (DigitClass), 'A' a letter (LetterClass), '_' a letter
 * or digit (LetterOrDigitClass). The one-argument form is the '…' node: it wraps the class of the
 * char before it and, having no next node, stays on itself for every further char.
 */
internal class MaskCharNode(child: NodeBase?, val wrapped: CharClass) : NodeBase(child) {

    constructor(inherited: CharClass) : this(null, InheritedTypeWrapper(inherited))

    private val type: CharClass
        get() = (wrapped as? InheritedTypeWrapper)?.inheritedType ?: wrapped

    override fun matchChar(char: Char): InputMaskState? {
        val accepted = when (type) {
            is DigitClass -> char in '0'..'9'
            is LetterClass -> char.isLetter()
            else -> char.isLetterOrDigit()
        }
        // The char is both shown and extracted.
        return if (accepted) InputMaskState(next ?: this, char, true, char) else null
    }

    override fun toString(): String {
        val symbol = when (type) {
            is DigitClass -> "0"
            is LetterClass -> "A"
            else -> "_"
        }
        return if (wrapped is InheritedTypeWrapper) "[$symbol…]" else "[$symbol] -> $next"
    }
}
