package uz.myid.android.sdk

internal object MaskFormatReverser {
    /**
     * The mask read right to left: the chars in reverse order with `[`/`]` and `{`/`}` swapped, so
     * groups still open before they close. An escaped char keeps its backslash in front of it.
     * For example "[00]{.}\\[" gives "\\[{.}[00]".
     */
    fun reversedFormat(format: String): String {
        val units = mutableListOf<String>()
        var i = 0
        while (i < format.length) {
            val char = format[i]
            if (char == '\\' && i + 1 < format.length) {
                units.add(format.substring(i, i + 2))
                i += 2
            } else {
                units.add(
                    when (char) {
                        '[' -> "]"
                        ']' -> "["
                        '{' -> "}"
                        '}' -> "{"
                        else -> char.toString()
                    }
                )
                i += 1
            }
        }
        return units.asReversed().joinToString("")
    }
}
