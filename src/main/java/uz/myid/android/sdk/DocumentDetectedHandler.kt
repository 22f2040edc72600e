package uz.myid.android.sdk

/**
 * Passes the QR data and the photo string to the listener unchanged.
 */
internal class DocumentDetectedHandler(private val listener: DocumentDetectionListener) : (String, String) -> Unit {
    override fun invoke(qrData: String, photo: String) {
        listener.onDocumentDetected(qrData, photo)
    }
}
