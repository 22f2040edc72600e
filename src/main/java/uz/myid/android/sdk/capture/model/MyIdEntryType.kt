package uz.myid.android.sdk.capture.model

/**
 * How the SDK starts: AUTH identifies the person with the server (passport/PINFL and birth date,
 * typed in or scanned from the document's MRZ); FACE only captures the face and hands the photo to
 * the host.
 */
enum class MyIdEntryType {
    AUTH,
    FACE,
}
