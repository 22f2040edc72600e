package uz.myid.android.sdk.capture.model

/**
 * Server environment: DEBUG selects the development hosts, PRODUCTION the live ones
 */
enum class MyIdBuildMode {
    PRODUCTION,
    DEBUG,
}
