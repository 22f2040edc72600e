package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandler {
    public suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        throwable: Throwable
    ) {
        // The failure is emitted as a result value, so it reaches the collector instead of being
        // thrown.
        collector.emit(throwable.toMyIdResult())
    }
}
