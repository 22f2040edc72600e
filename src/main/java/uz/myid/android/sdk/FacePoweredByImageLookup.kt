/*
 * Returns a FaceDetectionScreen's imgPoweredBy image, searching the screen's views by id on every
 * call.
 */
package uz.myid.android.sdk

import android.widget.ImageView
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

internal class FacePoweredByImageLookup(
    private val screen: FaceDetectionScreen,
) : () -> ImageView {
    override fun invoke(): ImageView {
        return screen.findViewById<ImageView>(R.id.imgPoweredBy)
    }
}
