/*
 * Request model holding one jobId string, which may be null.
 */
package uz.myid.android.sdk.data.request

internal data class AccessTokenRequest(
    val jobId: String?,
)
