package uz.myid.android.sdk

import org.junit.Assert.assertEquals
import org.junit.Test
import uz.myid.android.sdk.core.mrz.MrzParser

/** MrzParser on MRZ and licence text composed here (check digits per ICAO 9303). */
class MrzParserTest {

    private fun read(parse: MrzParser.(String, Int, (String, String) -> Unit) -> Unit, text: String, minAge: Int = 16) =
        mutableListOf<String>().also { out -> MrzParser().parse(text, minAge) { d, b -> out += "$d $b" } }

    @Test
    fun passportMrz() {
        val p = MrzParser::parsePassportScannedText
        val good = td3("AA1234567", "900315", "31503900123456")
        // OCR gives the lines joined without separators, text around them, O read for 0.
        val ocr = "REPUBLIC OF UZBEKISTAN PASSPORT" + good.replace("\n", "").replace("900315", "9OO315") + "ISMOILOV"
        assertEquals(listOf("31503900123456 15.03.1990"), read(p, ocr))
        // No PINFL in the optional field: the passport number is taken.
        assertEquals(listOf("AB7654321 01.12.1985"), read(p, td3("AB7654321", "851201", "")))
        // Bad check digit, under age, line 2 without line 1, a partial frame: nothing.
        assertEquals(emptyList<String>(), read(p, good.replace("AA1234567", "AA1234568")))
        assertEquals(emptyList<String>(), read(p, td3("AA1234567", "150315", "51503150123456")))
        assertEquals(emptyList<String>(), read(p, good.substringAfter("\n")))
        assertEquals(emptyList<String>(), read(p, good.dropLast(3)))
    }

    @Test
    fun idCardCodeContent() {
        val card = td1("AD1234567", "880229", "32902880123456")
        assertEquals(listOf("32902880123456 29.02.1988"), read(MrzParser::parseMrz, card))
        assertEquals(listOf("AD1234567 29.02.1988"), read(MrzParser::parseMrz, td1("AD1234567", "880229", "")))
        assertEquals(emptyList<String>(), read(MrzParser::parseMrz, card.replace("880229", "880228")))
    }

    @Test
    fun driverLicenceText() {
        val p = MrzParser::parseDriverLicenseScannedText
        assertEquals(listOf("31503900123456 15.03.1990"), read(p, LICENCE))
        // Without a PINFL: the licence number with the earliest of its three dates.
        val noPinfl = LICENCE.replace("4d. 31503900123456", "")
        assertEquals(listOf("AF1234567 15.03.1990"), read(p, noPinfl))
        // A PINFL not matching the printed birth date, or a date missing: no reading yet.
        assertEquals(emptyList<String>(), read(p, LICENCE.replace("31503900123456", "31603900123456")))
        assertEquals(emptyList<String>(), read(p, noPinfl.replace("4b. 01.02.2030", "")))
    }

    companion object {
        const val LICENCE = "HAYDOVCHILIK GUVOHNOMASI 1. ISMOILOV 2. ALISHER 3. 15.03.1990 TOSHKENT " +
            "4a. 01.02.2020 4b. 01.02.2030 4c. IIV 4d. 31503900123456 5. AF1234567 9. B C"

        val EXPIRY = "300101" + cd("300101")

        fun cd(s: String) = s.foldIndexed(0) { i, sum, c ->
            sum + (if (c.isDigit()) c - '0' else if (c.isLetter()) c - 'A' + 10 else 0) * intArrayOf(7, 3, 1)[i % 3]
        } % 10

        /** Passport MRZ (TD3), two lines of 44. */
        fun td3(doc: String, dob: String, pinfl: String): String {
            val d = doc.padEnd(9, '<')
            val p = pinfl.padEnd(14, '<')
            val body = d + cd(d) + "UZB" + dob + cd(dob) + "M" + EXPIRY + p + cd(p)
            val composite = body.substring(0, 10) + body.substring(13, 20) + body.substring(21, 43)
            return "P<UZBISMOILOV<<ALISHER".padEnd(44, '<') + "\n" + body + cd(composite)
        }

        /** ID card MRZ (TD1) as its code carries it, three lines of 30. */
        fun td1(doc: String, dob: String, pinfl: String): String {
            val d = doc.padEnd(9, '<')
            val l1 = "I<UZB" + d + cd(d) + pinfl.padEnd(15, '<')
            val l2 = dob + cd(dob) + "F" + EXPIRY + "UZB" + "<".repeat(11)
            val composite = l1.substring(5) + l2.substring(0, 7) + l2.substring(8, 15) + l2.substring(18)
            return l1 + "\n" + l2 + cd(composite) + "\n" + "ISMOILOVA<<MALIKA".padEnd(30, '<')
        }
    }
}
