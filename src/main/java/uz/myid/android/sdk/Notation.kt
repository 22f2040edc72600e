package uz.myid.android.sdk

/**
 * A custom mask char: [character] inside `[]` stands for any char of [characterSet]; with
 * [isOptional] the char may be left out.
 */
internal data class Notation(val character: Char, val characterSet: String, val isOptional: Boolean)
