package uz.myid.android.sdk

internal class FieldValueCallback(private val callback: ValueHandler) : ResultListener {
    /**
     * The extracted value is dropped; only validity and formatted text reach the callback.
     */
    override fun onResult(extractedValue: String, formattedValue: String, valid: Boolean) {
        callback(valid, formattedValue)
    }
}
