package uz.myid.android.sdk;

import androidx.annotation.NonNull;

/**
 * Receives what a document scanner read: the document (passport number or PINFL) and the birth
 * date (dd.MM.yyyy).
 */
public interface DocumentDetectedListener {
    void onDocumentDetected(@NonNull String document, @NonNull String birthDate);
}
