/*
 * Looks up the face screen's message TextView by its id on every call.
 */
package uz.myid.android.sdk

import android.widget.TextView
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceMessageViewLookup(private val screen: FaceDetectionScreen) :
    () -> TextView {
    override fun invoke(): TextView {
        return screen.findViewById(R.id.tvMessage)
    }
}
