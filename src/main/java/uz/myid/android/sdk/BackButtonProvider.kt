/*
 * Supplies a face detection screen's back button by looking up its btnBack view on each call.
 */
package uz.myid.android.sdk

import android.widget.ImageButton

import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

internal class BackButtonProvider(private val screen: FaceDetectionScreen) : () -> ImageButton {
    override fun invoke(): ImageButton = screen.findViewById<ImageButton>(R.id.btnBack)
}
