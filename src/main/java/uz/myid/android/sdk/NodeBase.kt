package uz.myid.android.sdk

internal abstract class NodeBase(internal val parent: NodeBase?) {
    public open fun peekToken(): InputMaskState? {
        return null
    }

    public abstract fun matchChar(char: Char): InputMaskState?

    public open fun getParent(): NodeBase {
        // Throws on the root node, which has no parent.
        return parent!!
    }

    abstract override fun toString(): String
}
