package uz.myid.android.sdk

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Counts down the specified number of seconds and publishes each value to the countdown state.
 *
 * @param seconds The number of seconds to count down.
 */
internal suspend fun runCountdown(countdown: StateHolder, seconds: Long) {
    // For example, seconds = 3 emits 3 at once, then 2, 1 and 0 about one second apart.
    val ticks = (seconds - 1 downTo 0).asFlow()
        .onEach { delay(1000L) } // decrement every second
        .onStart { emit(seconds) } // start at the specified number of seconds
        .conflate() // allow the collector to process the latest value only
    flow { emitAll(ticks) }
        .onCompletion { cause ->
            // Running to the end marks the timer finished; a cancelled countdown is reset.
            countdown.mutableState.value =
                TimerState(0, cause == null)
        }
        .collect { remainingSeconds ->
            // update the state with the remaining seconds
            countdown.mutableState.value =
                TimerState(remainingSeconds, false)
        }
}
