/*
 * Turns a thrown error into a MyIdResult through ErrorMapper and emits it to the given flow
 * collector.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEmitter : suspend (FlowCollector<MyIdResult<Any?>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<MyIdResult<Any?>>, throwable: Throwable) {
        collector.emit(ErrorMapper.toMyIdResult(throwable))
    }
}
