package uz.myid.android.sdk.capture.model

/**
 * Lets users customise the screen orientation of the SDK
 */
enum class MyIdScreenOrientation {
    PORTRAIT,
    LANDSCAPE,
    /**
     * FULL is a third choice beside the two fixed orientations.
     */
    FULL,
}
