/*
 * Sets the state to TimerState(0, true) when the flow ended without a cause, otherwise to a
 * default TimerState.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

class ErrorStateLambda(private val state: StateHolder) {
    suspend operator fun invoke(collector: FlowCollector<TimerState>, cause: Throwable?) {
        state.mutableState.value = if (cause == null) TimerState(0, true) else TimerState()
    }
}
