/*
 * Holds the data sent for a job request as nested immutable data classes: the person's
 * identifiers, birth date, threshold, OAuth2 id and residency, plus the device's identity,
 * hardware details and environment settings.
 */
package uz.myid.android.sdk.data.request

/**
 * Every nullable field defaults to null and threshold defaults to 0.55, so callers may omit them;
 * birthDate, device, oauth2Id and resident must always be supplied.
 */
data class JobRequest(
    val pinfl: String? = null,
    val passportData: String? = null,
    val birthDate: String,
    val sdkHash: String? = null,
    val device: Device,
    val threshold: Float = 0.55F,
    val oauth2Id: String,
    val externalId: String? = null,
    val resident: Boolean
) {

    data class Device(
        val uuid: String,
        val device: DeviceInfo,
        val platform: String,
        val settings: Settings
    ) {

        /**
         * Only rcToken is optional here; every other check result must be supplied.
         */
        data class Settings(
            val root: Boolean,
            val gms: Boolean,
            val emulator: Boolean,
            val bluestacks: Boolean,
            val roKernel: String,
            val roSecure: String,
            val simOperatorName: String,
            val networkOperatorName: String,
            val sensorEventChangedCount: Int,
            val rcToken: String? = null
        )

        /**
         * Its emulator flag is a separate value from Settings.emulator, and the two are not kept
         * in sync.
         */
        data class DeviceInfo(
            val model: String,
            val emulator: Boolean,
            val manufacturer: String,
            val sdkVersion: String
        ) {
            // Printed under the name "Device", like the outer device entry
            override fun toString(): String =
                "Device(model=$model, emulator=$emulator, manufacturer=$manufacturer, sdkVersion=$sdkVersion)"
        }
    }
}
