/*
 * Request model holding a single string field, data, which cannot be null.
 */
package uz.myid.android.sdk.data.request

internal data class EncryptDataRequest(
    val data: String,
)
