/*
 * Returns a DocumentDetectionScreen's imgPoweredBy image, searching the screen's views by id on
 * every call.
 */
package uz.myid.android.sdk

import android.widget.ImageView
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

internal class DocumentPoweredByImageLookup(
    private val screen: DocumentDetectionScreen,
) : () -> ImageView {
    override fun invoke(): ImageView {
        return screen.findViewById<ImageView>(R.id.imgPoweredBy)
    }
}
