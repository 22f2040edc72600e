/*
 * Concatenates a text block's lines with no separator, each line turned into text by
 * LineElementsTextJoiner.
 */
package uz.myid.android.sdk

import com.google.mlkit.vision.text.Text

object TextBlockJoiner : (Text.TextBlock) -> String {
    override fun invoke(block: Text.TextBlock): String =
        block.lines.joinToString("", transform = LineElementsTextJoiner)
}
