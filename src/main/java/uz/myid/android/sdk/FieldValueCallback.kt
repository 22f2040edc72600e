package uz.myid.android.sdk

/** Receives whether the mask is complete and the formatted text. */
internal typealias ValueHandler = (Boolean, String) -> Unit

internal class FieldValueCallback(private val callback: ValueHandler) : ResultListener {
    /**
     * The extracted value is dropped; only validity and formatted text reach the callback.
     */
    override fun onResult(extractedValue: String, formattedValue: String, valid: Boolean) {
        callback(valid, formattedValue)
    }
}
