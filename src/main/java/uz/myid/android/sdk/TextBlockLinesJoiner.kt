/*
 * Flattens an ML Kit text block into one string by joining its lines through LineElementsJoiner,
 * with no separator between lines.
 */
package uz.myid.android.sdk

import com.google.mlkit.vision.text.Text

internal object TextBlockLinesJoiner : Function1<Text.TextBlock, String> {
    override fun invoke(block: Text.TextBlock): String {
        return block.lines.joinToString(separator = "", transform = LineElementsJoiner)
    }
}
