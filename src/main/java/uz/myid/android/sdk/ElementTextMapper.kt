/*
 * Maps an ML Kit text-recognition element to its recognized string, so it can be passed wherever a
 * plain function is expected.
 */
package uz.myid.android.sdk

import com.google.mlkit.vision.text.Text

internal object ElementTextMapper : (Text.Element) -> String {
    override fun invoke(it: Text.Element): String {
        return it.text
    }
}
