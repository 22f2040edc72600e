/*
 * A suspend function that maps any throwable to a MyIdResult through ErrorMapper and emits that
 * result to the given collector.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEmitter2 : suspend (FlowCollector<MyIdResult<*>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<MyIdResult<*>>, throwable: Throwable) {
        collector.emit(ErrorMapper.toMyIdResult(throwable))
    }
}
