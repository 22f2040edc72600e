/*
 * Function object that forwards a detected document and birth date to the wrapped listener.
 */
package uz.myid.android.sdk

internal class DocumentDetectedReference(private val receiver: DocumentDetectedListener) : (String, String) -> Unit {
    override operator fun invoke(document: String, birthDate: String) = receiver.onDocumentDetected(document, birthDate)
}
