package uz.myid.android.sdk

import android.hardware.SensorEvent
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/**
 * Handles one accelerometer event: a low-pass filter keeps the gravity part of the acceleration in
 * screen.gravity, and screen.sensorTick counts how often the device's orientation changed (the axis
 * gravity mostly pulls along, or its direction). The count goes with the photo as
 * sensorEventChangedCount. Events run concurrently on the IO dispatcher, so the update is made
 * under the screen's lock.
 */
internal class SensorChangedBlock(
    event: SensorEvent,
    private val screen: IdentificationScreen,
) : suspend (CoroutineScope) -> Unit {

    // Copied at once: the framework reuses the event's array for later events.
    private val values = event.values.copyOf(3)

    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(screen) {
            val previous = screen.gravity
            val gravity = previous?.let { g ->
                FloatArray(3) { i -> ALPHA * g[i] + (1 - ALPHA) * values[i] }
            } ?: values
            screen.gravity = gravity
            if (previous != null && orientationOf(previous) != orientationOf(gravity)) {
                screen.sensorTick++
            }
        }
    }

    /** 1..3 for the x, y or z axis gravity mostly pulls along, negative when it pulls the other way. */
    private fun orientationOf(g: FloatArray): Int {
        val axis = (0..2).maxBy { abs(g[it]) }
        return if (g[axis] < 0) -(axis + 1) else axis + 1
    }

    private companion object {
        const val ALPHA = 0.8f
    }
}
