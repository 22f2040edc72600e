/*
 * Immutable value holding a text, a caret index and the gravity that decides how far a CaretCursor
 * may move toward that index.
 */
package uz.myid.android.sdk

internal data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: CaretGravity
)
