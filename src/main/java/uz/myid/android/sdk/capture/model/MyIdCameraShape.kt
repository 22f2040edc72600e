package uz.myid.android.sdk.capture.model

/**
 * Shape of the face frame drawn over the camera preview
 */
enum class MyIdCameraShape {
    CIRCLE,
    ELLIPSE,
}
