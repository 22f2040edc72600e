package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a thrown error into a Result and emits it, so collectors receive failures as values.
 */
class ErrorEmitter3 : suspend (FlowCollector<Result>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result>, throwable: Throwable) {
        collector.emit(ErrorMapper.toErrorResult(throwable))
    }
}
