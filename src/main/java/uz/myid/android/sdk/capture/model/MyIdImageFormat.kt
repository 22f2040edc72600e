package uz.myid.android.sdk.capture.model

/**
 * Encoding of the captured photo (applies to FACE entry)
 */
enum class MyIdImageFormat {
    JPEG,
    PNG,
}
