/*
 * Adapts a suspend function type, so an error response can be handed to
 * ResponseHandler.handleResult together with the captured flow collector.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectAction(private val collector: FlowCollector<MyIdResult<*>>) : suspend (MyIdErrorResponse) -> Unit {
    override suspend operator fun invoke(myIdErrorResponse: MyIdErrorResponse) {
        ResponseHandler.handleResult(
            flowCollector = collector,
            response = myIdErrorResponse
        )
    }
}
