/*
 * Holds a mask node together with its optional placeholder, its optional separator and a validity
 * flag.
 */
package uz.myid.android.sdk

internal class InputMaskState(
    val state: NodeBase,
    val placeholder: Char?,
    val isValid: Boolean,
    val separator: Char?,
)
