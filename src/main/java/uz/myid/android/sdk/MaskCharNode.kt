package uz.myid.android.sdk

/**
 * A mandatory mask char: '0' takes a digit (ResetAction), 'A' a letter (LoadAction), '_' a letter
 * or digit (IdleAction). The one-argument form is the '…' node: it wraps the class of the char
 * before it and, having no next node, stays on itself for every further char.
 */
internal class MaskCharNode(child: NodeBase?, val wrapped: ActionBase) : NodeBase(child) {

    constructor(inherited: ActionBase) : this(null, InheritedTypeWrapper(inherited))

    private val type: ActionBase
        get() = (wrapped as? InheritedTypeWrapper)?.inheritedType ?: wrapped

    override fun matchChar(char: Char): InputMaskState? {
        val accepted = when (type) {
            is ResetAction -> char in '0'..'9'
            is LoadAction -> char.isLetter()
            else -> char.isLetterOrDigit()
        }
        // The char is both shown and extracted.
        return if (accepted) InputMaskState(parent ?: this, char, true, char) else null
    }

    override fun toString(): String {
        val symbol = when (type) {
            is ResetAction -> "0"
            is LoadAction -> "A"
            else -> "_"
        }
        return if (wrapped is InheritedTypeWrapper) "[$symbol…]" else "[$symbol] -> $parent"
    }
}
