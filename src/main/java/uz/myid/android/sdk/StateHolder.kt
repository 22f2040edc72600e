/*
 * Bundles a coroutine scope, a TimerState flow that observers read through the read-only state
 * view, and a nullable job slot that callers may set.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StateHolder(val coroutineScope: CoroutineScope) {
    @JvmField
    val mutableState = MutableStateFlow(TimerState())
    val state: StateFlow<TimerState> = mutableState.asStateFlow()

    var job: Job? = null
}
