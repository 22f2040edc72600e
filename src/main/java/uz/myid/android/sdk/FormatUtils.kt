/*
 * Formats a count of seconds as hour, minute and second words in the current locale, and checks
 * whether a string parses as a JSON object or array.
 */
package uz.myid.android.sdk

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FormatUtils {
    /**
     * Formats given time (in seconds) as localized words, e.g. "01 hour 05 minutes "
     */
    fun formatDuration(durationInSeconds: Long): String {
        // Integer division splits the total; for example, 3725 s gives 1 hour, (3725 % 3600) / 60
        // = 2 minutes and 3725 % 60 = 5 seconds.
        val hours = durationInSeconds / 3600
        val minutes = (durationInSeconds % 3600) / 60
        val seconds = durationInSeconds % 60
        val stringBuilder = StringBuilder()
        // Each unit follows the same rule: exactly 1 takes the singular word, above 1 takes the
        // plural, and 0 or a negative value adds nothing. A total of 0 therefore returns an empty
        // string, and 60 gives only a minute part.
        if (hours == 1L) {
            stringBuilder.append(
                String.format(
                    "%s %s ",
                    TimeFormat.formatTwoDigits(hours),
                    when (MyIdSettings.locale.language) {
                        "en" -> "hour"
                        "ru" -> "час"
                        else -> "soat"
                    }
                )
            )
        } else if (hours <= 1) {

        } else stringBuilder.append(String.format("%s %s ", TimeFormat.formatTwoDigits(hours),
            when (MyIdSettings.locale.language) {
                "en" -> "hours"
                "ru" -> "час"
                else -> "soat"
            }
        ))
        // Minutes are always below 60 after the modulo, so only the 0, 1 and plural cases can
        // occur here.
        if (minutes == 1L) {
            stringBuilder.append(
                String.format(
                    "%s %s ",
                    TimeFormat.formatTwoDigits(minutes),
                    when (MyIdSettings.locale.language) {
                        "en" -> "minute"
                        "ru" -> "мин"
                        else -> "daqiqa"
                    }
                )
            )
        } else if (minutes <= 1) {

        } else {
            stringBuilder.append(
                String.format(
                    "%s %s ",
                    TimeFormat.formatTwoDigits(minutes),
                    when (MyIdSettings.locale.language) {
                        "en" -> "minutes"
                        "ru" -> "мин"
                        else -> "daqiqa"
                    }
                )
            )
        }
        // Seconds are always below 60 after the modulo, so only the 0, 1 and plural cases can
        // occur here.
        if (seconds == 1L) {
            stringBuilder.append(
                String.format(
                    "%s %s ",
                    TimeFormat.formatTwoDigits(seconds),
                    when (MyIdSettings.locale.language) {
                        "en" -> "second"
                        "ru" -> "сек"
                        else -> "soniya"
                    }
                )
            )
        } else if (seconds <= 1) {

        } else stringBuilder.append(String.format("%s %s ",
            TimeFormat.formatTwoDigits(seconds),
            when (MyIdSettings.locale.language) {
                "en" -> "seconds"
                "ru" -> "сек"
                else -> "soniya"
            }
        ))


        // Each appended part ends with a space, so any non-empty result keeps a trailing space.
        return stringBuilder.toString()
    }

    @JvmStatic
    fun isJsonValid(json: String?): Boolean {
        // An object parse is tried first, and an array parse follows only if it throws; a null
        // input goes to both parsers as an empty string.
        try {
            JSONObject(json ?: "")
        } catch (ex: JSONException) {
            // e.g. in case JSONArray is valid as well...
            try {
                JSONArray(json ?: "")
            } catch (ex1: JSONException) {
                // False is returned only when both parses throw JSONException; other exception
                // types are not caught here.
                return false
            }
        }
        return true
    }
}
