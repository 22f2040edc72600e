/*
 * Joins an ML Kit text line's elements, each mapped through ElementTextMapper, into one string
 * with no separator.
 */
package uz.myid.android.sdk

import com.google.mlkit.vision.text.Text

internal object LineElementsJoiner : Function1<Text.Line, String> {
    override fun invoke(line: Text.Line): String {
        return line.elements.joinToString("", transform = ElementTextMapper)
    }
}
