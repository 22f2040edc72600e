/*
 * Reads an HTTP response body as text and passes it, together with the response itself, to
 * ResponseHandler, which emits into the given collector.
 */
package uz.myid.android.sdk

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseBodyCollector2(
    private val outputCollector: FlowCollector<MyIdResult<*>>,
) : suspend (HttpResponse) -> Unit {
    override suspend fun invoke(response: HttpResponse) {
        val rawJson = response.bodyAsText()
        ResponseHandler.emitResponse(outputCollector, rawJson, response)
    }
}
