package uz.myid.android.sdk

internal class SingleCharState(next: NodeBase, private val char: Char) : NodeBase(next) {

    /**
     * Both branches move to the next node. Only a match passes the input char and true.
     */
    override fun matchChar(c: Char): InputMaskState =
        if (char == c) {
            InputMaskState(next!!, c, true, null)
        } else {
            InputMaskState(next!!, char, false, null)
        }

    override fun peekToken(): InputMaskState =
        InputMaskState(next!!, char, false, null)

    override fun toString(): String =
        "" + char + " -> " + next
}
