package uz.myid.android.sdk

/**
 * Passes the scanned document (passport number or PINFL) and birth date to the listener unchanged.
 */
internal class DocumentDetectedHandler(private val listener: DocumentDetectedListener) : (String, String) -> Unit {
    override fun invoke(document: String, birthDate: String) {
        listener.onDocumentDetected(document, birthDate)
    }
}
