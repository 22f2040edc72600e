package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend adapter that passes an error response to ResponseHandler.handleResult along with this
 * collector.
 */
public class FlowCollectAction(private val collector: FlowCollector<Any?>) : suspend (MyIdErrorResponse) -> Unit {
    public override suspend operator fun invoke(myIdErrorResponse: MyIdErrorResponse) {
        ResponseHandler.handleResult(
            flowCollector = collector,
            response = myIdErrorResponse
        )
    }
}
