/*
 * Converts a throwable with ErrorMapper and emits the resulting MyIdResult to the given flow
 * collector.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEmitter3 : suspend (FlowCollector<MyIdResult<*>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MyIdResult<*>>, throwable: Throwable) {
        collector.emit(ErrorMapper.toMyIdResult(throwable))
    }
}
