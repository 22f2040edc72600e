package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

internal class DocumentDetectedReference(private val receiver: SdkMarker) : (String, String) -> Unit {
    /**
     * The cast throws ClassCastException when the receiver is not a DocumentDetectionScreen.
     */
    override operator fun invoke(type: String, side: String) = (receiver as DocumentDetectionScreen).onDocumentDetected(type, side)
}
