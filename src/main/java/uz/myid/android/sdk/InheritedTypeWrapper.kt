package uz.myid.android.sdk

/**
 * Wraps another CharClass and passes 0 to the base constructor.
 */
internal class InheritedTypeWrapper(
    val inheritedType: CharClass,
) : CharClass(0)
