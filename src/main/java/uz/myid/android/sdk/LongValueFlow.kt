/*
 * A cold flow that emits the given value once to each collector and then completes.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongValueFlow(private val value: Long) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        collector.emit(value)
    }
}
