/*
 * Returns the document screen's document image view, found by id on each call, or null when the
 * layout lacks it.
 */
package uz.myid.android.sdk

import android.widget.ImageView
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

internal class DocumentImageViewProvider(
    private val screen: DocumentDetectionScreen,
) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return screen.findViewById(R.id.imgDocument)
    }
}
