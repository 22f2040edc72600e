/*
 * Concatenates a recognized line's elements, each mapped through ElementTextMapper, so the words
 * of one line run together without spaces.
 */
package uz.myid.android.sdk

import com.google.mlkit.vision.text.Text

internal object LineElementsTextJoiner : Function1<Text.Line, String> {
    override fun invoke(line: Text.Line): String {
        // Like LineElementsJoiner, again with no separator.
        return line.elements.joinToString(separator = "", transform = ElementTextMapper)
    }
}
