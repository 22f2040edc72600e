/*
 * Holds the formatted text with its caret, the extracted value, an affinity number and a
 * completeness flag; toString labels it Result.
 */
package uz.myid.android.sdk

internal data class ExtractionResult(
    val formattedText: CaretString,
    val extractedValue: String,
    val affinity: Int,
    val complete: Boolean
) {
    override fun toString(): String =
        "Result(formattedText=$formattedText, extractedValue=$extractedValue, affinity=$affinity, complete=$complete)"
}
