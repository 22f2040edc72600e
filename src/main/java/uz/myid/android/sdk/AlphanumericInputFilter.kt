/*
 * Filters text typed or pasted into an edit field so only ASCII letters and digits remain, either
 * accepting the input unchanged or returning a copy with the rejected characters removed.
 */
package uz.myid.android.sdk

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

class AlphanumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        var allAccepted = true
        val sb = StringBuilder(end - start)
        val regex = Pattern.compile("^[a-zA-Z0-9]+\$")

        for (i in start until end) {
            val item = source[i]

            val matcher = regex.matcher(item.toString())

            if (matcher.matches()) {
                sb.append(item)
            } else {
                allAccepted = false
            }
        }

        // Returning null tells Android to keep the source as is; for example, "ab1" passes whole,
        // while "a-b" is replaced by "ab".
        if (allAccepted) return null

        if (source is Spanned) {
            val sp = SpannableString(sb)

            TextUtils.copySpansFrom(source, start, sb.length, null, sp, 0)

            return sp
        } else {
            return sb
        }
    }
}
