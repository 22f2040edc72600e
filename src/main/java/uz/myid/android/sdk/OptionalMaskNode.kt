package uz.myid.android.sdk

/**
 * A `{…}` char: a fixed char that is inserted when the input lacks it and, unlike a plain literal
 * (SingleCharState), is part of the extracted value. For example `{.}` in a date mask.
 */
internal class OptionalMaskNode(next: NodeBase, private val optionalChar: Char) : NodeBase(next) {

    override fun matchChar(char: Char): InputMaskState =
        if (char == optionalChar) {
            InputMaskState(next!!, char, true, char)
        } else {
            InputMaskState(next!!, optionalChar, false, optionalChar)
        }

    override fun peekToken(): InputMaskState =
        InputMaskState(next!!, optionalChar, false, optionalChar)

    override fun toString(): String = "{$optionalChar} -> $next"
}
