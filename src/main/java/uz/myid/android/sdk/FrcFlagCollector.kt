/*
 * Reads the response body as text and asks FrcFlagParser whether the flag is enabled. That result
 * and the original response then go to ResponseHandler, which emits to the collector.
 */
package uz.myid.android.sdk

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.FlowCollector

internal class FrcFlagCollector(private val collector: FlowCollector<MyIdResult<*>>) : suspend (HttpResponse) -> Unit {
    override suspend operator fun invoke(response: HttpResponse) {
        val isEnabled = FrcFlagParser.isFrcEnabled(response.bodyAsText())
        ResponseHandler.emitResponse(collector, isEnabled, response)
    }
}
