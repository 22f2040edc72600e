package uz.myid.android.sdk.capture.model

/**
 * Graphic field type
 */
enum class MyIdGraphicFieldType {
    /**
     * This is the only member, so every graphic field is a face portrait.
     */
    FACE_PORTRAIT,
}
