package uz.myid.android.sdk.core.mrz

import java.util.Calendar
import uz.myid.android.sdk.core.util.DateHelper
import uz.myid.android.sdk.core.util.PassportHelper

/**
 * Reads the holder's document (PINFL when the document carries one, else the passport number
 * `AA1234567`) and birth date (`dd.MM.yyyy`) from what the document scanners recognise, and calls
 * back only for a complete reading that passes the check digits, of a person of at least minAge.
 * The scanners call it on every frame, so a frame without a full reading just gives no callback.
 *
 * MRZ layouts and check digits follow ICAO 9303: weights 7, 3, 1 repeated; digits count as
 * themselves, letters A-Z as 10-35, the filler `<` as 0; the check digit is the sum modulo 10.
 * Birth dates in the MRZ have a two-digit year (YYMMDD): a year above the current two-digit year
 * is taken as 19YY, otherwise 20YY, since a birth date cannot lie in the future (someone aged 100
 * or more reads as a child and is then refused by the age check).
 */
internal class MrzParser {

    /**
     * Passport (TD3): two lines of 44 characters. Line 1 is `P`, the type, the issuing state and the
     * names (letters and fillers only); line 2 holds the document number (0-8, check 9),
     * nationality (10-12), birth date (13-18, check 19), sex (20), expiry (21-26, check 27), the
     * personal number (28-41, check 42, may be all fillers) and the composite check (43) over
     * 0-9, 13-19 and 21-42. The OCR text comes with lines joined without separators, so line 2 is
     * searched as any 44-character run that passes all five check digits and follows a line 1.
     */
    fun parsePassportScannedText(text: String, minAge: Int, cb: (String, String) -> Unit) {
        val scanned = normalize(text)
        for (start in 0..scanned.length - TD3_LINE) {
            val line = fixDigits(scanned.substring(start, start + TD3_LINE), TD3_NUMERIC)
            if (!isTd3Line2(line) || !hasTd3Line1(scanned.substring(0, start))) continue
            val personalNumber = line.substring(28, 42).trimEnd(FILLER)
            val document = if (PassportHelper.isValidPinfl(personalNumber)) personalNumber
            else line.substring(0, 9).trimEnd(FILLER)
            if (deliver(document, toDate(line.substring(13, 19)), minAge, cb)) return
        }
    }

    /**
     * ID card (TD1) as its QR or Aztec code carries it: three lines of 30. Line 1: document code
     * (0-1), issuing state (2-4), document number (5-13, check 14), optional data (15-29, the PINFL
     * on Uzbek cards); line 2: birth date (0-5, check 6), sex (7), expiry (8-13, check 14),
     * nationality (15-17), optional data (18-28), composite check (29) over line 1 from 5 and
     * line 2 0-6, 8-14, 18-28; line 3: the names. The code's content is exact, so line breaks are
     * dropped and the three lines are taken as one run of 90 characters.
     */
    fun parseMrz(text: String, minAge: Int, cb: (String, String) -> Unit) {
        val scanned = text.uppercase().filterNot { it.isWhitespace() }
        for (start in 0..scanned.length - TD1_LINE * 3) {
            val line1 = scanned.substring(start, start + TD1_LINE)
            val line2 = scanned.substring(start + TD1_LINE, start + TD1_LINE * 2)
            val line3 = scanned.substring(start + TD1_LINE * 2, start + TD1_LINE * 3)
            if (!isTd1(line1, line2, line3)) continue
            val optional = line1.substring(15, 30).trimEnd(FILLER)
            val pinfl = optional.take(PINFL_LENGTH)
            val document = if (PassportHelper.isValidPinfl(pinfl)) pinfl
            else line1.substring(5, 14).trimEnd(FILLER)
            if (deliver(document, toDate(line2.substring(0, 6)), minAge, cb)) return
        }
    }

    /**
     * Driver licence: no MRZ, so the fields are found in the recognised text (joined without
     * separators). The PINFL (14 digits, 4d on the licence) is taken when the birth date it encodes
     * is one of the `dd.mm.yyyy` dates printed on the licence (field 3). Without any PINFL the
     * licence number (`AA1234567`, field 5) is taken with the earliest of the licence's three dates
     * (birth 3, issue 4a, expiry 4b), and only once all three are read.
     */
    fun parseDriverLicenseScannedText(text: String, minAge: Int, cb: (String, String) -> Unit) {
        val scanned = text.uppercase().filterNot { it.isWhitespace() }
        // Expiry dates lie in the future, so only day and month are checked here; the birth date
        // is checked as a date when it is delivered.
        val dates = DATE_PATTERN.findAll(scanned)
            .filter { it.groupValues[1].toInt() in 1..31 && it.groupValues[2].toInt() in 1..12 }
            .map { "${it.groupValues[1]}.${it.groupValues[2]}.${it.groupValues[3]}" }
            .toList()
        if (dates.isEmpty()) return
        for (start in 0..scanned.length - PINFL_LENGTH) {
            val pinfl = scanned.substring(start, start + PINFL_LENGTH)
            if (!PassportHelper.isValidPinfl(pinfl)) continue
            val dob = PassportHelper.getDobFromPinfl(pinfl)
            if (dob in dates && deliver(pinfl, dob, minAge, cb)) return
        }
        // A PINFL that was read but does not fit the dates waits for a better frame.
        if (PINFL_RUN.containsMatchIn(scanned)) return
        val distinctDates = dates.distinct()
        if (distinctDates.size < 3) return
        val number = LICENSE_NUMBER_PATTERN.find(scanned)?.value ?: return
        val dob = distinctDates.minBy { it.substring(6) + it.substring(3, 5) + it.substring(0, 2) }
        deliver(number, dob, minAge, cb)
    }

    /** Calls back when the document and birth date are acceptable; true when it did. */
    private fun deliver(document: String, dob: String, minAge: Int, cb: (String, String) -> Unit): Boolean {
        if (!PassportHelper.isValidDocument(document)) return false
        if (!DateHelper.isValidDate(dob) || !DateHelper.isPersonDate(dob, minAge)) return false
        cb(document, dob)
        return true
    }

    private fun isTd3Line2(line: String): Boolean {
        if (!line.all { it in MRZ_CHARS }) return false
        if (!checks(line, 0, 9, 9) || !checks(line, 13, 19, 19) || !checks(line, 21, 27, 27)) return false
        // A personal number made only of fillers may carry a filler as its check digit.
        val personalChecked = if (line.substring(28, 43).all { it == FILLER }) true
        else checks(line, 28, 42, 42)
        val composite = line.substring(0, 10) + line.substring(13, 20) + line.substring(21, 43)
        return personalChecked && line[20] in SEX_CHARS && line[43].isDigit() &&
            checkDigit(composite) == line[43] - '0'
    }

    /** Line 1 directly before line 2: at least 36 letters and fillers (OCR miscounts fillers). */
    private fun hasTd3Line1(before: String): Boolean {
        val tail = before.takeLast(TD3_LINE + 8)
        return tail.indices.any { i ->
            val line1 = tail.substring(i)
            line1.length >= TD3_LINE - 8 && line1[0] == 'P' &&
                line1.all { it in LETTERS_AND_FILLER } && line1.contains("$FILLER$FILLER")
        }
    }

    private fun isTd1(line1: String, line2: String, line3: String): Boolean {
        if (!(line1 + line2).all { it in MRZ_CHARS } || !line3.all { it in LETTERS_AND_FILLER }) return false
        if (line1[0] !in "ACI" || !line3.contains("$FILLER$FILLER")) return false
        if (!checks(line1, 5, 14, 14) || !checks(line2, 0, 6, 6) || !checks(line2, 8, 14, 14)) return false
        if (line2[7] !in SEX_CHARS || !line2[29].isDigit()) return false
        val composite = line1.substring(5, 30) + line2.substring(0, 7) + line2.substring(8, 15) +
            line2.substring(18, 29)
        return checkDigit(composite) == line2[29] - '0'
    }

    /** The characters from [from] until [until] match the check digit at [at]. */
    private fun checks(line: String, from: Int, until: Int, at: Int): Boolean =
        line[at].isDigit() && checkDigit(line.substring(from, until)) == line[at] - '0'

    private fun checkDigit(data: String): Int = data.foldIndexed(0) { i, sum, c ->
        val value = when (c) {
            in '0'..'9' -> c - '0'
            in 'A'..'Z' -> c - 'A' + 10
            else -> 0
        }
        sum + value * WEIGHTS[i % 3]
    } % 10

    /** YYMMDD → dd.MM.yyyy (century rule in the class comment); "" for non-digits. */
    private fun toDate(yymmdd: String): String {
        if (!yymmdd.all { it.isDigit() }) return ""
        val yy = yymmdd.substring(0, 2).toInt()
        val currentYy = Calendar.getInstance().get(Calendar.YEAR) % 100
        val century = if (yy > currentYy) 1900 else 2000
        return yymmdd.substring(4, 6) + "." + yymmdd.substring(2, 4) + "." + (century + yy)
    }

    /** Upper case, no spaces, and the chevron look-alikes OCR gives back turned into fillers. */
    private fun normalize(text: String): String = text.uppercase()
        .replace("«", "$FILLER$FILLER")
        .replace('‹', FILLER)
        .filterNot { it.isWhitespace() }

    /** Letters OCR confuses with digits, put back in the places of [line] that hold only digits. */
    private fun fixDigits(line: String, numeric: IntArray): String {
        val chars = line.toCharArray()
        numeric.forEach { i -> DIGIT_LOOK_ALIKES[chars[i]]?.let { chars[i] = it } }
        return String(chars)
    }

    private companion object {
        const val FILLER = '<'
        const val TD3_LINE = 44
        const val TD1_LINE = 30
        const val PINFL_LENGTH = 14
        const val MRZ_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<"
        const val LETTERS_AND_FILLER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ<"
        const val SEX_CHARS = "MFX<"
        val WEIGHTS = intArrayOf(7, 3, 1)

        /** Line 2 places that hold only digits: check digits, birth and expiry dates, composite. */
        val TD3_NUMERIC = intArrayOf(9, 13, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24, 25, 26, 27, 43)
        val DIGIT_LOOK_ALIKES = mapOf('O' to '0', 'Q' to '0', 'D' to '0', 'I' to '1', 'L' to '1',
            'Z' to '2', 'S' to '5', 'B' to '8', 'G' to '6')
        /** No bounds on the digits: field labels (3, 4a, 5) stick to the values once joined. */
        val DATE_PATTERN = Regex("([0-9]{2})[.,/-]([0-9]{2})[.,/-]([0-9]{4})")
        val LICENSE_NUMBER_PATTERN = Regex("[A-Z]{2}[0-9]{7}")
        val PINFL_RUN = Regex("[0-9]{14}")
    }
}
