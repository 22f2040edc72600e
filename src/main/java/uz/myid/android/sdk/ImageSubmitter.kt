/*
 * Handles the result of an earlier request. On success it stores the oauth2_id query parameter
 * from the response's location header on the view model, then sends the captured photo with the
 * stored sensor count and token. On failure it pushes the error into the view model state.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

internal class ImageSubmitter(
    private val owner: IdentificationViewModel,
    private val context: Context,
    private val bitmap: Bitmap,
    private val sensorEventChangedCount: Int,
    private val rcToken: String?,
) : suspend (ResultBase) -> Unit {
    override suspend fun invoke(input: ResultBase) {
        input.onSuccess {
            with(response) {
                // Any failure while reading the redirect location or sending is reported as a missing OAuth ID
                try {
                    // If the location header exists but has no oauth2_id, orEmpty stores an empty
                    // string and sending still goes ahead; only a missing header throws.
                    owner.oauth2Id = with(headers) {
                        Uri.parse(get("location")!!).getQueryParameter("oauth2_id").orEmpty()
                    }

                    owner.sendPhoto(context, bitmap, sensorEventChangedCount, rcToken)
                } catch (e: Throwable) {
                    owner.updateState(exception = ErrorMapper.buildException("OAuth ID is empty", null))
                }
            }
        }.onFailure {
            owner.updateState(exception = exception)
        }
    }
}
