/*
 * Emits a Failure carrying the error response's exception into the collector bound at
 * construction.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class ExceptionEmitter(private val collector: FlowCollector<MyIdResult<*>>) {
    suspend operator fun invoke(apiResponse: MyIdErrorResponse) = collector.emit(Failure(apiResponse.exception))
}
