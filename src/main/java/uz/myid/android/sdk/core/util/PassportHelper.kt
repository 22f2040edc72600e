package uz.myid.android.sdk.core.util

/**
 * Checks of the person's identifiers: passport series and number (`AA1234567`) or PINFL (14
 * digits: sex and century digit, birth date DDMMYY, then the rest).
 */
internal object PassportHelper {

    private val passportPattern = Regex("[A-Za-z]{2}[0-9]{7}")
    private val pinflPattern = Regex("[1-6][0-9]{13}")
    private val sdkHashPattern = Regex("[0-9A-Fa-f]{32}")

    /**
     * The sdkHash is the key issued for a passport that lets identification skip the birth-date
     * and passport checks; accepted as exactly 32 hexadecimal characters (a 128-bit key).
     */
    fun isValidSdkHash(sdkHash: String): Boolean = sdkHashPattern.matches(sdkHash)

    /** A passport or a PINFL. */
    fun isValidDocument(document: String): Boolean =
        isValidPassportData(document) || isValidPinfl(document)

    /** Two Latin letters and seven digits; letters of either case (callers upper-case them). */
    fun isValidPassportData(passportData: String): Boolean = passportPattern.matches(passportData)

    /** 14 digits whose first digit is 1-6 and whose digits 2-7 give a valid birth date. */
    fun isValidPinfl(pinfl: String): Boolean =
        pinflPattern.matches(pinfl) && DateHelper.isValidDate(getDobFromPinfl(pinfl))

    /**
     * Birth date `dd.MM.yyyy` from a PINFL: digit 1 gives the century (1/2 → 1800s, 3/4 → 1900s,
     * 5/6 → 2000s), digits 2-7 the day, month and two-digit year; "" unless 14 digits starting
     * with 1-6 (the date itself is checked by [isValidPinfl]).
     */
    fun getDobFromPinfl(pinfl: String): String {
        if (!pinflPattern.matches(pinfl)) return ""
        val century = when (pinfl[0]) {
            '1', '2' -> "18"
            '3', '4' -> "19"
            else -> "20"
        }
        return pinfl.substring(1, 3) + "." + pinfl.substring(3, 5) + "." + century + pinfl.substring(5, 7)
    }
}
