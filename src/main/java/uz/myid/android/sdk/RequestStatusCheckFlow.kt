package uz.myid.android.sdk

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.coroutines.flow.FlowCollector
import uz.myid.android.sdk.capture.model.MyIdBuildMode
import uz.myid.android.sdk.data.request.AccessTokenRequest

/**
 * Asks for the status of the job whose id is jobId. A 2xx reply is parsed by
 * TokenResponseParser; a 429 gives the ban ttl (code 122), any other error a Failure.
 */
internal class RequestStatusCheckFlow(
    private val jobId: String,
    private val imei: String?,
    private val client: ApiClient,
) : suspend (FlowCollector<MyIdResult<*>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<MyIdResult<*>>) {
        val request = AccessTokenRequest(jobId)
        val response = client.httpClient.post {
            url("https://${if (MyIdSettings.buildMode == MyIdBuildMode.DEBUG) "devmyid.uz" else "myid.uz"}/api/v1/mobile/job/status")
            contentType(ContentType.Application.Json)
            header(HttpHeaders.ContentLanguage, MyIdSettings.locale.language)
            // A null imei leaves the key out.
            setBody(JsonObjectBuilder("job_id" to request.jobId, "imei" to imei).toString())
        }
        ResponseHandler.onSuccess(response, TokenResponseParser(collector))
            .handleErrorResponse { emitErrorFailure(collector, it) }
    }
}
