/*
 * Finds the btnBack ImageButton in the document detection screen's view tree on every call.
 */
package uz.myid.android.sdk

import android.widget.ImageButton
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

class BackButtonLookup(private val screen: DocumentDetectionScreen) : Function0<ImageButton> {
    override fun invoke(): ImageButton =
        screen.findViewById(R.id.btnBack)
}
