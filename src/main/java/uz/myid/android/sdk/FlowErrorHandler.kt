/*
 * Converts a throwable into a MyIdResult through ErrorMapper and emits it to the collector, so
 * errors reach downstream as a result value.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorHandler {
    public suspend operator fun invoke(
        collector: FlowCollector<MyIdResult<*>>,
        throwable: Throwable
    ) {
        collector.emit(ErrorMapper.toMyIdResult(throwable))
    }
}
