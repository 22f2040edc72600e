/*
 * Suspending function object that reads a response body as text and hands it, with the response,
 * to ResponseHandler, which emits into the collector.
 */
package uz.myid.android.sdk

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.FlowCollector

internal class BodyTextCollector(private val collector: FlowCollector<MyIdResult<*>>) : suspend (HttpResponse) -> Unit {
    override suspend operator fun invoke(response: HttpResponse) {
        val content = response.bodyAsText()
        ResponseHandler.emitResponse(collector, content, response)
    }
}
