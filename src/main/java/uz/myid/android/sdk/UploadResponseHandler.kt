/*
 * Handles a successful upload result by reading its body as a string and the X-Signature header.
 * It then launches UploadCoroutine in the view model's scope with these values, the context and
 * the bitmap.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class UploadResponseHandler(
    private val viewModel: IdentificationViewModel,
    private val context: Context,
    private val bitmap: Bitmap,
    private val headers: Map<String, String>
) : (SuccessResult<*>) -> Unit {
    override fun invoke(result: SuccessResult<*>) {
        // The body must be a String or the cast throws. The signature is null when the header is
        // absent.
        val responseBody = result.response.data as String
        val signature = headers["X-Signature"]
        viewModel.viewModelScope.launch(
            block = UploadCoroutine(viewModel, context, bitmap, responseBody, signature)
        )
    }
}
