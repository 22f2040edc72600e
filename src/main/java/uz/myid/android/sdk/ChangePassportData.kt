package uz.myid.android.sdk

/**
 * The Passport variant that carries the replacement passport data as one string.
 */
data class ChangePassportData(
    val passportData: String
) : Passport()
