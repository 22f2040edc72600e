/*
 * Builds a one-shot flow that compresses the photo and posts it as multipart form data.
 * ErrorEmitter catches any failure in that step, the work runs on the IO dispatcher, and
 * SubmitRequestLambda collects each result together with the job id.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import uz.myid.android.sdk.capture.model.MyIdBuildMode

/**
 * Uploads the photo of a created job as an AES-256 zip whose password is the job's X-Signature;
 * a successful upload starts the status checks (SubmitRequestLambda).
 */
internal class UploadCoroutine(
    private val viewModel: IdentificationViewModel,
    private val context: Context,
    private val bitmap: Bitmap,
    private val jobId: String,
    private val signature: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow<MyIdResult<*>> {
            // A null from compressAndEncrypt is thrown, so ErrorEmitter handles it and no request
            // is sent.
            val zipData = UploaderFactory().compressAndEncrypt(context, bitmap, signature)
                ?: throw IllegalStateException("Image could not be compressed")
            // The host follows MyIdSettings.buildMode: DEBUG posts to devmyid.uz, any other mode
            // to myid.uz.
            val response = viewModel.getClient().httpClient.submitFormWithBinaryData(
                url = "https://${if (MyIdSettings.buildMode == MyIdBuildMode.DEBUG) "devmyid.uz" else "myid.uz"}/api/v1/mobile/job/upload",
                formData = formData(JobUploadFormAction(jobId, zipData)),
            ) {
                header(HttpHeaders.ContentLanguage, MyIdSettings.locale.language)
            }
            // A successful body is emitted by ResponseBodyCollector2 and an error reply by
            // ErrorResponseEmitter, both into this flow.
            ResponseHandler.onSuccess(response, ResponseBodyCollector2(this))
                .handleErrorResponse(ErrorResponseEmitter(this))
        }
            .catch(ErrorEmitter())
            .flowOn(Dispatchers.IO)
            .collectLatest(SubmitRequestLambda(viewModel, jobId))
    }
}
