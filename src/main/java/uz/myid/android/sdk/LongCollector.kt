/*
 * Wraps each Long it receives in a TimerState and passes it on to the downstream collector.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.FlowCollector

class LongCollector(val downstream: FlowCollector<TimerState>) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        downstream.emit(TimerState(value))
    }
}
