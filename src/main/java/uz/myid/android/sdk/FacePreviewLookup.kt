package uz.myid.android.sdk

import androidx.camera.view.PreviewView
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FacePreviewLookup(private val screen: FaceDetectionScreen) : () -> PreviewView {

    /**
     * The layout must contain previewView; the cast throws if that view is not a PreviewView.
     */
    override fun invoke(): PreviewView = screen.findViewById(R.id.previewView) as PreviewView

}
