/*
 * Carries an error's message and numeric code to MyIdResultListener.onError.
 */
package uz.myid.android.sdk.capture

open class MyIdException(val message: String, val code: Int)
