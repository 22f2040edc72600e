/*
 * Returns the screen's previewView, or null when it is absent; a view of another type makes the
 * cast throw.
 */
package uz.myid.android.sdk

import androidx.camera.view.PreviewView
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

class DocumentPreviewLookup(private val screen: DocumentDetectionScreen) : () -> PreviewView? {

    override fun invoke(): PreviewView? = screen.findViewById(R.id.previewView) as PreviewView?

}
