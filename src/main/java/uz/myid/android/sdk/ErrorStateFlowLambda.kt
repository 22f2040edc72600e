/*
 * Emits the error response's exception to the collector, wrapped in a Failure.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateFlowLambda(private val collector: FlowCollector<MyIdResult<*>>) {
    suspend operator fun invoke(value: MyIdErrorResponse) {
        collector.emit(Failure(value.exception))
    }
}
