package uz.myid.android.sdk.capture.model

/**
 * Camera capture size (applies to FACE entry): 480x640 or 720x1280
 */
enum class MyIdResolution {
    RESOLUTION_480,
    RESOLUTION_720,
}
