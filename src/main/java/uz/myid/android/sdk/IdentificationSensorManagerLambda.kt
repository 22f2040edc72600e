/*
 * Fetches the sensor system service from the IdentificationScreen, giving null instead of throwing
 * when it is missing or not a SensorManager.
 */
package uz.myid.android.sdk

import android.hardware.SensorManager
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationSensorManagerLambda(private val screen: IdentificationScreen) : Function0<SensorManager?> {
    override fun invoke(): SensorManager? {
        return screen.getSystemService("sensor") as? SensorManager
    }
}
