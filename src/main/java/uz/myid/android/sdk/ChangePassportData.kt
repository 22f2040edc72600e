package uz.myid.android.sdk

/**
 * The InputEvent that carries the replacement passport data as one string.
 */
internal data class ChangePassportData(
    val passportData: String
) : InputEvent()
