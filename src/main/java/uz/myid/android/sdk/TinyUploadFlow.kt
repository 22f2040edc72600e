/*
 * Compresses and encrypts a bitmap, posts it as one multipart field to the tiny-upload endpoint,
 * and routes the response through ResponseHandler into a result collector. The zipper supplies
 * both the encrypted bytes and the HTTP client, so compression has to succeed before any request
 * is made.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.flow.FlowCollector
import uz.myid.android.sdk.capture.model.MyIdBuildMode

internal class TinyUploadFlow(
    private val uploader: EncryptedImageZipper,
    private val context: Context,
    private val bitmap: Bitmap,
    private val fileName: String,
    private val fieldName: String,
) : suspend (FlowCollector<MyIdResult<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MyIdResult<*>>) {
        // A null result stops the flow with IllegalStateException before any network call.
        val compressed = uploader.compressAndEncrypt(context, bitmap, fileName)
            ?: throw IllegalStateException("Image could not be compressed")

        val client = uploader.client

        // Debug build mode picks the development host. Every other mode uses the production host.
        val url =
            "https://upload.${if (MyIdSettings.buildMode == MyIdBuildMode.DEBUG) "dev-verify.example" else "verify.example"}/api/v1/upload-tiny"
        val response = client.post(url) {
            setBody(
                MultiPartFormDataContent(
                    formData {
                        append(
                            key = fieldName,
                            value = compressed,
                            headers = Headers.build {
                                append(
                                    HttpHeaders.ContentDisposition,
                                    "filename=$fieldName",
                                )
                            },
                        )
                    },
                ),
            )
        }

        // The success handler runs first. The response it returns then goes to the error handler,
        // which emits into the same collector.
        val checkedResponse = ResponseHandler.onSuccess(response, ResponseBodyCollector(collector))
        ResponseHandler.handleErrorResponse(checkedResponse, ErrorResponseEmitter(collector))
    }
}
