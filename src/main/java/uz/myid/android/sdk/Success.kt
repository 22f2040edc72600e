/*
 * The successful MyIdResult case, wrapping a whole MyIdHttpResponse.
 */
package uz.myid.android.sdk

internal data class Success(
    val response: MyIdHttpResponse
) : MyIdResult<Nothing>()
