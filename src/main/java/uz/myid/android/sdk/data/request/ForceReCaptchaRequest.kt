/*
 * Request model holding a single clientId string, which cannot be null.
 */
package uz.myid.android.sdk.data.request

internal data class ForceReCaptchaRequest(
    val clientId: String,
)
