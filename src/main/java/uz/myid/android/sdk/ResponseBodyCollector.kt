/*
 * Reads the whole HTTP response body as text, suspending until it is read. It then hands the body
 * and the response to ResponseHandler.emitResponse, which emits into the given collector.
 */
package uz.myid.android.sdk

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseBodyCollector(
    private val sourceCollector: FlowCollector<FlowResult<*>>,
) : suspend (HttpResponse) -> Unit {

    override suspend fun invoke(response: HttpResponse) {
        ResponseHandler.emitResponse(
            sourceCollector = sourceCollector,
            body = response.bodyAsText(),
            response = response,
        )
    }
}
