package uz.myid.android.sdk.capture.model

/**
 * Residency of the person; USER_DEFINED lets the person choose it on the sign-in form
 */
enum class MyIdResidentType {
    RESIDENT,
    NON_RESIDENT,
    USER_DEFINED,
}
