package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

class ErrorEmitter2 {
    /**
     * Converts any throwable into a result and emits it to the given collector.
     */
    suspend operator fun invoke(collector: FlowCollector<MyIdResult<*>>, throwable: Throwable) {
        collector.emit(throwable.toMyIdResult())
    }
}
