package uz.myid.android.sdk

/**
 * Wraps another ActionBase and passes 0 to the base constructor.
 */
internal class InheritedTypeWrapper(
    val inheritedType: ActionBase,
) : ActionBase(0)
