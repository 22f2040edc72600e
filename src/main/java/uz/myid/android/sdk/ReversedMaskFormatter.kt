/*
 * Provides mask formatters that fill their mask from the end of the text, caches one instance per
 * format string, and swaps in a reversed caret cursor.
 */
package uz.myid.android.sdk

// Applies the mask right to left by formatting the reversed text and reversing the result back.
internal class ReversedMaskFormatter(format: String, customNotations: MutableList<Notation>) :
    MaskFormatter(MaskFormatReverser.reversedFormat(format), customNotations) {

    companion object {
        @JvmField
        val cache = HashMap<String, ReversedMaskFormatter>()

        /**
         * The cache is keyed by format alone, so a later call with the same format but different
         * notations gets the first cached instance.
         */
        fun getOrCreate(format: String, customNotations: List<Notation>): ReversedMaskFormatter =
            cache.getOrPut(format) { ReversedMaskFormatter(format, customNotations.toMutableList()) }
    }

    /**
     * The caret is mirrored across the string. For "12345" with caret 2, the base formatter sees
     * "54321" with caret 3, and its output string and caret are mirrored back the same way.
     */
    override fun format(text: CaretString): ExtractionResult = super.format(
        CaretString(
            text.string.reversed(),
            text.string.length - text.caretPosition,
            text.caretGravity,
        ),
    ).run {
        ExtractionResult(
            formattedText = formattedText.run {
                CaretString(
                    string.reversed(),
                    string.length - caretPosition,
                    caretGravity,
                )
            },
            extractedValue = extractedValue.reversed(),
            affinity = affinity,
            complete = complete,
        )
    }

    override fun createCursor(text: CaretString): CaretCursor = ReversedCaretCursor(text)
}
