package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

class ErrorStateFlowLambda(private val collector: FlowCollector<Any?>) {
    suspend operator fun invoke(value: MyIdErrorResponse) {
        collector.emit(Failure(value.exception))
    }
}
