package uz.myid.android.sdk.core.util

import java.util.Calendar

/**
 * Birth dates as typed through the `dd.MM.yyyy` mask (also what the PINFL and MRZ readers give).
 * Parsing is strict: two-digit day and month, four-digit year, a real calendar day (29.02 only in
 * leap years), from 1800 on (the oldest PINFL century) and not after today.
 */
internal object DateHelper {

    private val datePattern = Regex("([0-9]{2})\\.([0-9]{2})\\.([0-9]{4})")

    /** Day, month (1-12) and year of a strictly valid, non-future date; null otherwise. */
    private fun parse(date: String): Triple<Int, Int, Int>? {
        val (day, month, year) = datePattern.matchEntire(date)?.destructured?.let {
            Triple(it.component1().toInt(), it.component2().toInt(), it.component3().toInt())
        } ?: return null
        if (year < 1800 || month !in 1..12 || day !in 1..daysInMonth(month, year)) return null
        val today = Calendar.getInstance()
        val todayYear = today.get(Calendar.YEAR)
        val todayMonth = today.get(Calendar.MONTH) + 1
        val todayDay = today.get(Calendar.DAY_OF_MONTH)
        val isFuture = year > todayYear ||
            (year == todayYear && (month > todayMonth || (month == todayMonth && day > todayDay)))
        return if (isFuture) null else Triple(day, month, year)
    }

    private fun daysInMonth(month: Int, year: Int): Int = when (month) {
        2 -> if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) 29 else 28
        4, 6, 9, 11 -> 30
        else -> 31
    }

    fun isValidDate(date: String): Boolean = parse(date) != null

    /**
     * True when [date] is valid and the person has reached [minAge]: full years counted up to the
     * birthday (someone born on 29.02 has the birthday on 01.03 in other years).
     */
    fun isPersonDate(date: String, minAge: Int): Boolean {
        val (day, month, year) = parse(date) ?: return false
        val today = Calendar.getInstance()
        val todayMonth = today.get(Calendar.MONTH) + 1
        val todayDay = today.get(Calendar.DAY_OF_MONTH)
        val birthdayNotYet = todayMonth < month || (todayMonth == month && todayDay < day)
        val age = today.get(Calendar.YEAR) - year - (if (birthdayNotYet) 1 else 0)
        return age >= minAge
    }

    /** The server's birth-date form `yyyy-MM-dd` (ISO 8601); "" when [date] is not valid. */
    fun formatDate(date: String): String {
        val (day, month, year) = parse(date) ?: return ""
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day)
    }
}
