/*
 * Sends a POST with an empty body to the authorize-client endpoint and passes the outcome into a
 * flow collector. The request carries oauth2Id as a query parameter, the given Authorization
 * header and the current locale's language. ResponseHandler then receives the response and feeds
 * the body text to the collector through BodyTextCollector; error handling gets a
 * FlowCollectAction on the same collector.
 */
package uz.myid.android.sdk

import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.FlowCollector
import uz.myid.android.sdk.capture.model.MyIdBuildMode

internal class AuthorizeClientRequest(
    private val clientHolder: ApiClient,
    private val oauth2Id: String,
    private val authorization: String
) : suspend (FlowCollector<MyIdResult<*>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<MyIdResult<*>>) {
        val response = clientHolder.httpClient.request {
            // The host depends on MyIdSettings.buildMode: DEBUG uses devmyid.uz, and any other
            // mode uses myid.uz.
            url(
                "https://${if (MyIdSettings.buildMode == MyIdBuildMode.DEBUG) "devmyid.uz" else "myid.uz"}/api/v1/oauth2/authorize-client"
            )
            parameter("oauth2_id", oauth2Id)
            header(HttpHeaders.Authorization, authorization)
            header(HttpHeaders.ContentLanguage, MyIdSettings.locale.language)
            this.method = HttpMethod.Post
            setBody(EmptyContent)
        }

        ResponseHandler.onSuccess(response, BodyTextCollector(collector)).handleErrorResponse(
            FlowCollectAction(collector)
        )
    }
}
