/*
 * Chains result handlers: onSuccess runs its callback only for SuccessResult and returns the
 * receiver, so onFailure, which runs only for Failure, can follow.
 */
package uz.myid.android.sdk

/**
 * Result Extensions for Chaining
 */
internal fun ResultBase.onSuccess(callback: SuccessResult<*>.() -> Unit): ResultBase {
    if (this is SuccessResult<*>) {
        callback(this)
    }
    return this
}

internal fun ResultBase.onFailure(callback: Failure.() -> Unit) {
    if (this is Failure) {
        callback(this)
    }
}
