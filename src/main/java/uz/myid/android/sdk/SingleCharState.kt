package uz.myid.android.sdk

class SingleCharState(child: NodeBase, private val character: Char) : NodeBase(child) {

    /**
     * Both branches move to the parent. Only a match passes the input char and true.
     */
    override fun matchChar(c: Char): InputMaskState =
        if (character == c) {
            InputMaskState(parent!!, c, true, null)
        } else {
            InputMaskState(parent!!, character, false, null)
        }

    override fun peekToken(): InputMaskState =
        InputMaskState(parent!!, character, false, null)

    override fun toString(): String =
        "" + character + " -> " + parent
}
