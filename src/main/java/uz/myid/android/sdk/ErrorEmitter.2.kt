package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

object ErrorEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<MyIdResult<Any?>>,
        throwable: Throwable,
    ) {
        // Any throwable becomes a result via ErrorMapper; nothing is rethrown.
        collector.emit(ErrorMapper.toMyIdResult(throwable))
    }
}
