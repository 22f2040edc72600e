package uz.myid.android.sdk

/**
 * The install's unique id, read from (or first written to) the SDK preferences by SetPassportData.
 */
internal object DeviceIdHolder {
    var id: String? = null
}
