/*
 * Collects a Long flow by wrapping the TimerState collector in LongCollector.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<Long>.CollectFlow(collector: FlowCollector<TimerState>) {
    collect(LongCollector(collector))
}
