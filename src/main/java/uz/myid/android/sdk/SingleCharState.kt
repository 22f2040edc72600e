package uz.myid.android.sdk

internal class SingleCharState(next: NodeBase, private val char: Char) : NodeBase(next) {

    /**
     * Both branches move to the parent. Only a match passes the input char and true.
     */
    override fun matchChar(c: Char): InputMaskState =
        if (char == c) {
            InputMaskState(parent!!, c, true, null)
        } else {
            InputMaskState(parent!!, char, false, null)
        }

    override fun peekToken(): InputMaskState =
        InputMaskState(parent!!, char, false, null)

    override fun toString(): String =
        "" + char + " -> " + parent
}
