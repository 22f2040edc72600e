package uz.myid.android.sdk.capture.model

/**
 * Lets users select which camera to use
 */
enum class MyIdCameraSelector {
    FRONT,
    BACK,
}
