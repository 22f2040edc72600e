/*
 * Wraps each error response's exception in a Failure and emits it to the held collector.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorResponseEmitter(private val collector: FlowCollector<MyIdResult<*>>) : suspend (MyIdErrorResponse) -> Unit {

    override suspend fun invoke(item: MyIdErrorResponse) {
        collector.emit(Failure(item.exception))
    }

}
