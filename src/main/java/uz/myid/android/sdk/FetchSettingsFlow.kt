package uz.myid.android.sdk

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

import uz.myid.android.sdk.capture.model.MyIdBuildMode
import uz.myid.android.sdk.data.request.ForceReCaptchaRequest

/**
 * Posts the client id to the mobile settings endpoint and emits what the response handlers pass on.
 */
internal fun FetchSettingsFlow(
    apiClient: ApiClient,
    clientId: String
): Flow<MyIdResult<*>> = flow {
    val response = apiClient.httpClient.post {
        // Only the debug build mode targets the dev host. Every other mode, release included,
        // posts to the production host.
        url("https://${if (MyIdSettings.buildMode == MyIdBuildMode.DEBUG) "devmyid.uz" else "myid.uz"}/api/v1/mobile/settings")
        contentType(ContentType.Application.Json)
        header(HttpHeaders.ContentLanguage, MyIdSettings.locale.language)
        val request = ForceReCaptchaRequest(clientId)
        // An empty body is sent when the request can't be serialized
        val body = try {
            JsonObjectBuilder("client_id" to request.clientId).toString()
        } catch (e: Throwable) {
            ""
        }
        setBody(body)
    }
    // The value returned by onSuccess is what handleErrorResponse checks, so the two calls must
    // stay in this order. Either one may emit: the frc flag or the error as a Failure.
    val collector: FlowCollector<MyIdResult<*>> = this
    val checked = ResponseHandler.onSuccess(response, FrcFlagCollector(collector))
    ResponseHandler.handleErrorResponse(checked, ErrorResponseEmitter(collector))
}
