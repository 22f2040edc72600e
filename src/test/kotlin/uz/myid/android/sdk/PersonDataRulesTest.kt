/*
 * Checks DateHelper and PassportHelper as pure functions: date validity and ISO formatting,
 * full-year age against a minimum, birth dates read from a PINFL, and the accepted shapes of
 * document numbers and SDK hashes.
 */
package uz.myid.android.sdk

import org.junit.Assert.assertEquals
import org.junit.Test
import uz.myid.android.sdk.core.util.DateHelper
import uz.myid.android.sdk.core.util.PassportHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** DateHelper / PassportHelper: the rules the form, the launch and the MRZ reader rest on. */
class PersonDataRulesTest {
    /**
     * Today's date moved back by years and forward by days, in the dd.MM.yyyy form the helpers
     * expect.
     */
    private fun ago(years: Long, days: Long = 0) =
        LocalDate.now().minusYears(years).plusDays(days).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    @Test
    fun datesMustBeStrictRealAndPast() {
        assertEquals(listOf(true, false, false, false, true, false, false, true, false, false, false),
            listOf("15.03.1990", "5.03.1990", "15.3.1990", "15-03-1990", "29.02.2000", "29.02.1900", "31.04.1990",
                ago(0), ago(0, 1), "01.01.1799", "15.13.1990").map(DateHelper::isValidDate))
        assertEquals(listOf("1990-03-15", ""), listOf("15.03.1990", "31.02.1990").map(DateHelper::formatDate))
    }

    @Test
    fun ageCountsFullYearsUpToTheBirthday() {
        // Turning 16 exactly today passes; one day short of the birthday fails.
        assertEquals(listOf(true, false, true, false, false),
            listOf(ago(16) to 16, ago(16, 1) to 16, ago(40) to 21, ago(15) to 16, "31.02.1990" to 16)
                .map { (date, min) -> DateHelper.isPersonDate(date, min) })
    }

    @Test
    fun pinflCenturyDigitAndPassportShape() {
        // The first digit picks the century (2 gives the 1800s, 3 the 1900s, 6 the 2000s); a
        // leading 7, or only 13 digits, gives an empty string.
        assertEquals(listOf("15.03.1890", "15.03.1990", "15.03.2005", "", ""),
            listOf("21503901234567", "31503901234567", "61503051234567", "71503901234567", "3150390123456").map(PassportHelper::getDobFromPinfl))
        // 33102901234567 fails because 31.02 is no real date.
        assertEquals(listOf(true, false, false, true, true, false, false, false),
            listOf("31503901234567", "33102901234567", "71503901234567", "AB1234567", "ab1234567", "A12345678", "AB123456", "AB12345678")
                .map(PassportHelper::isValidDocument))
        assertEquals(listOf(true, false), listOf("0123456789abcdef0123456789ABCDEF", "0123456789abcdef0123456789ABCDEG").map(PassportHelper::isValidSdkHash))
    }
}
