package uz.myid.android.sdk

internal abstract class NodeBase(internal val next: NodeBase?) {
    public open fun peekToken(): InputMaskState? {
        return null
    }

    public abstract fun matchChar(char: Char): InputMaskState?

    public open fun getNext(): NodeBase {
        // Throws on the last node, which has no next node.
        return next!!
    }

    abstract override fun toString(): String
}
