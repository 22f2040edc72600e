/*
 * Turns a text input mask into a linked chain of nodes, each holding the node for the rest of the
 * mask and ending in EolTransition. parseMask first checks that an unescaped '[' or '{' never
 * opens while a group of its own kind is open. It then cuts the mask into literal runs and
 * bracketed groups, splits each square group wherever its marker kind changes, and sorts the
 * markers inside each square group. The rewritten string goes to the recursive parseMaskNode,
 * which reads one character per call and passes down whether a square or curly group is open and
 * which character came before. customNotations is read only when a square group holds a character
 * that cannot be mapped to a class.
 */
package uz.myid.android.sdk

internal class MaskFormatParser(private val customNotations: List<*>) {

    /**
     * Throws FormatError when validation fails, for example at the second '[' of "[0[0]]".
     * Otherwise it returns the chain for the normalized mask, and an empty mask gives a lone
     * EolTransition.
     */
    fun parseMask(mask: String): NodeBase {
        // Square and curly groups are tracked apart, so a curly group inside a square one, as in
        // "[0{9}]", passes this check.
        var isFreeSquareSpace = true
        var isFreeCurlySpace = true

        var isEscape = false

        for (char in mask.toCharArray()) {
            // Two backslashes in a row cancel out, so the character after them counts as
            // unescaped.
            if (char == '\\') {
                // Escape character
                isEscape = isEscape.not()
            } else {
                // Check beginning of a [ ] sequence
                if (char == '[' && isFreeSquareSpace.not()) {
                    throw FormatError()
                }
                if (char == '[') {
                    // An unescaped '[' marks the square space as taken. An escaped one assigns
                    // true and leaves it free, so an escaped '[' never opens a group.
                    isFreeSquareSpace = isEscape
                }

                // Check end of a sequence
                if (char == ']' && isEscape.not()) {
                    isFreeSquareSpace = true
                }

                // Check beginning of a { } sequence
                if (char == '{' && isFreeCurlySpace.not()) {
                    throw FormatError()
                }
                if (char == '{') {
                    isFreeCurlySpace = isEscape
                }

                // Check end of a sequence
                if (char == '}' && isEscape.not()) {
                    isFreeCurlySpace = true
                }

                // Every character other than a backslash ends an escape, so a backslash affects
                // only the one character after it.
                isEscape = false
            }
        }

        // Split string and normalize groups
        val maskSplitted =
            fun(currentMask: String): List<String> {
                // Cuts the mask into pieces. An unescaped '[' or '{' closes the current piece and
                // starts a new one, and an unescaped ']' or '}' closes the piece it ends. For
                // example, "+7 [000] {8}" gives "+7 ", "[000]", " " and "{8}". Backslashes stay in
                // the pieces so parseMaskNode can still see the escapes.
                val pairPattern = mutableListOf<String>()
                var unit = ""
                var isEscaped = false

                for (char in currentMask.toCharArray()) {
                    // Only a backslash that is not itself escaped sets the flag. A second one
                    // takes the else branch, is kept as a plain character and clears the flag.
                    if (char == '\\' && !isEscaped) {
                        isEscaped = true
                        unit += char
                    } else {
                        if ((char == '[' || char == '{') && !isEscaped) {
                            if (unit.isNotEmpty())
                                pairPattern.add(unit)
                            unit = ""
                        }

                        unit += char

                        if ((char == ']' || char == '}') && !isEscaped) {
                            pairPattern.add(unit)
                            unit = ""
                        }

                        isEscaped = false
                    }
                }
                // Text after the last closing bracket becomes the final piece.
                if (unit.isNotEmpty())
                    pairPattern.add(unit)

                return pairPattern
            }(mask)
                .fold(listOf<String>()) { acc, s ->
                    if (s.startsWith("[")) {
                        // Splits one square piece wherever the marker kind changes among digits
                        // ('0', '9'), letters ('A', 'a') and letter-or-digit ('_', '-'). So
                        // "[00AA]" gives "[00]" and "[AA]", and "[0A0]" gives three groups. The
                        // kind test looks at everything gathered so far in the current group, and
                        // other characters such as '…' join whichever group is open. Curly and
                        // literal pieces skip this step.
                        val filterZero =
                            fun(n: String): List<String> {
                                val groups = mutableListOf<String>()
                                var filteredString = ""

                                // Closes the current group and opens a new one starting with c
                                fun splitAt(c: Char): String {
                                    // The closed part gets its own ']', and the returned "[c"
                                    // becomes the start of the next group.
                                    groups.add(filteredString + ']')
                                    return "[$c"
                                }

                                for (c in n) {
                                    filteredString = when (c) {
                                        '[' -> {
                                            filteredString + c
                                        }
                                        ']' -> {
                                            // A ']' right after a backslash stays inside the
                                            // group. The first unescaped ']' adds the finished
                                            // group and stops the loop.
                                            if (filteredString.endsWith("\\")) {
                                                filteredString + c
                                            } else {
                                                groups.add(filteredString + c)
                                                break
                                            }
                                        }
                                        '0', '9' -> {
                                            when {
                                                filteredString.contains("A") -> splitAt(c)
                                                filteredString.contains("a") -> splitAt(c)
                                                filteredString.contains("-") -> splitAt(c)
                                                filteredString.contains("_") -> splitAt(c)
                                                else -> filteredString + c
                                            }
                                        }
                                        'A', 'a' -> {
                                            when {
                                                filteredString.contains("0") -> splitAt(c)
                                                filteredString.contains("9") -> splitAt(c)
                                                filteredString.contains("-") -> splitAt(c)
                                                filteredString.contains("_") -> splitAt(c)
                                                else -> filteredString + c
                                            }
                                        }
                                        '-', '_' -> {
                                            when {
                                                filteredString.contains("0") -> splitAt(c)
                                                filteredString.contains("9") -> splitAt(c)
                                                filteredString.contains("A") -> splitAt(c)
                                                filteredString.contains("a") -> splitAt(c)
                                                else -> filteredString + c
                                            }
                                        }
                                        else -> {
                                            filteredString + c
                                        }
                                    }
                                }

                                return groups
                            }(s)
                        acc + filterZero
                    } else acc + s
                }
                .map { s ->
                    if (s.startsWith("[")) {
                        // Sorts the markers of each square group by character code, so '0' comes
                        // before '9' and 'A' before 'a'; "[9900]" becomes "[0099]". For
                        // letter-or-digit markers '-' has the lower code, so '_' and '-' are
                        // swapped to 'A' and 'a' for the sort and back afterwards, turning "[-_]"
                        // into "[_-]". '…' has a higher code than all of these and ends up last.
                        when {
                            s.contains("0") || s.contains("9") ->
                                "[" + s.replace("[", "")
                                    .replace("]", "")
                                    .toCharArray().sorted().joinToString("") + "]"
                            s.contains("a") || s.contains("A") ->
                                "[" + s.replace("[", "")
                                    .replace("]", "")
                                    .toCharArray().sorted().joinToString("") + "]"
                            else ->
                                ("[" + s.replace("[", "")
                                    .replace("]", "")
                                    .replace("_", "A")
                                    .replace("-", "a")
                                    .toCharArray().sorted().joinToString("") + "]")
                                    .replace("A", "_")
                                    .replace("a", "-")
                        }
                    } else s
                }

        // The joined pieces are parsed with no group open. For example, "[0099]-[AA]" yields two
        // MaskCharNodes with DigitClass, two QuantifiedNodes with OptionalDigitClass, a
        // SingleCharState for '-', two MaskCharNodes with LetterClass and then EolTransition.
        return parseMaskNode(
            mask = maskSplitted.joinToString(""),
            isDefinedCharSet = false,
            isOptionalChar = false,
            lastChar = null
        )
    }

    /**
     * Builds the node for the first character and, by recursing on the rest, every node after it,
     * so the recursion depth grows with the mask length. lastChar is the character consumed just
     * before, and a backslash there marks the current character as escaped. Outside a square
     * group, each ordinary character becomes an OptionalMaskNode while a curly group is open and a
     * SingleCharState otherwise.
     */
    private fun parseMaskNode(
        mask: String,
        isDefinedCharSet: Boolean,
        isOptionalChar: Boolean,
        lastChar: Char?
    ): NodeBase {
        // Check terminal
        if (mask.isEmpty()) return EolTransition()

        // Check special chars
        val char = mask.first()

        if (char == '[') {
            // An unescaped '[' makes no node and only turns on square mode for what follows. After
            // a backslash it falls through and is handled like an ordinary character below.
            if (lastChar == null || '\\' != lastChar)
                return parseMaskNode(
                    mask = mask.drop(1),
                    isDefinedCharSet = true,
                    isOptionalChar = false,
                    lastChar = char
                )
        } else if (char == '{') {
            if (lastChar == null || '\\' != lastChar)
                return parseMaskNode(
                    mask = mask.drop(1),
                    isDefinedCharSet = false,
                    isOptionalChar = true,
                    lastChar = char
                )
        } else if (char == ']') {
            // Either closing bracket clears both flags, so ']' also ends curly mode and '}' ends
            // square mode.
            if (lastChar == null || '\\' != lastChar)
                return parseMaskNode(
                    mask = mask.drop(1),
                    isDefinedCharSet = false,
                    isOptionalChar = false,
                    lastChar = char
                )
        } else if (char == '}') {
            if (lastChar == null || '\\' != lastChar)
                return parseMaskNode(
                    mask = mask.drop(1),
                    isDefinedCharSet = false,
                    isOptionalChar = false,
                    lastChar = char
                )
        } else if (char == '\\') {
            // A backslash makes no node and keeps both flags, and storing it as lastChar lets the
            // next special character fall through. A backslash right after another one is not
            // consumed here and becomes a node of its own outside a square group.
            if (lastChar == null || '\\' != lastChar)
                return parseMaskNode(
                    mask = mask.drop(1),
                    isDefinedCharSet = isDefinedCharSet,
                    isOptionalChar = isOptionalChar,
                    lastChar = char
                )
        }

        // Characters inside a [] group
        if (isDefinedCharSet) {
            // '0', 'A' and '_' give a MaskCharNode with DigitClass, LetterClass and LetterOrDigitClass.
            // '9', 'a' and '-' give a QuantifiedNode with OptionalDigitClass, OptionalLetterClass and
            // OptionalLetterOrDigitClass.
            return when (char) {
                '0' -> {
                    // Every marker passes isDefinedCharSet as true, so square mode lasts until a
                    // ']' is consumed.
                    MaskCharNode(
                        parseMaskNode(
                            mask = mask.drop(1),
                            isDefinedCharSet = true,
                            isOptionalChar = false,
                            lastChar = char,
                        ),
                        DigitClass.instance
                    )
                }
                'A' -> {
                    MaskCharNode(
                        parseMaskNode(
                            mask = mask.drop(1),
                            isDefinedCharSet = true,
                            isOptionalChar = false,
                            lastChar = char,
                        ),
                        LetterClass.instance
                    )
                }
                '_' -> {
                    MaskCharNode(
                        parseMaskNode(
                            mask = mask.drop(1),
                            isDefinedCharSet = true,
                            isOptionalChar = false,
                            lastChar = char,
                        ),
                        LetterOrDigitClass.instance
                    )
                }
                '…' -> {
                    // '…' gets no next node, so parsing stops here. Its class follows the char
                    // before it, which sorting makes the group's last class. For example, "[09…]"
                    // gives DigitClass.
                    MaskCharNode(
                        when {
                            lastChar == '0' || lastChar == '9' -> {
                                DigitClass.instance
                            }
                            lastChar == 'A' || lastChar == 'a' -> {
                                LetterClass.instance
                            }
                            lastChar == '_' || lastChar == '-' -> {
                                LetterOrDigitClass.instance
                            }
                            // A bare "[…]" with no class before it also gets LetterOrDigitClass.
                            lastChar == '…' || lastChar == '[' -> {
                                LetterOrDigitClass.instance
                            }
                            else -> {
                                // Custom notations cannot be resolved here
                                val iterator = customNotations.iterator()
                                // With an empty customNotations list this fallback throws
                                // FormatError. Otherwise the list's first element goes to
                                // NullCheck.requireNull and a NullPointerException is thrown.
                                if (iterator.hasNext()) {
                                    NullCheck.requireNull(iterator.next())
                                    throw NullPointerException()
                                }
                                throw FormatError()
                            }
                        }
                    )
                }
                '9' -> {
                    QuantifiedNode(
                        next = parseMaskNode(
                            mask = mask.drop(1),
                            isDefinedCharSet = true,
                            isOptionalChar = false,
                            lastChar = char,
                        ),
                        condition = OptionalDigitClass.instance
                    )
                }
                'a' -> {
                    QuantifiedNode(
                        next = parseMaskNode(
                            mask = mask.drop(1),
                            isDefinedCharSet = true,
                            isOptionalChar = false,
                            lastChar = char,
                        ),
                        condition = OptionalLetterClass.instance
                    )
                }
                '-' -> {
                    // Sorting keeps '_' ahead of '-', so "[-_]" becomes "[_-]" and gives a
                    // MaskCharNode with LetterOrDigitClass followed by this QuantifiedNode.
                    QuantifiedNode(
                        next = parseMaskNode(
                            mask = mask.drop(1),
                            isDefinedCharSet = true,
                            isOptionalChar = false,
                            lastChar = char,
                        ),
                        condition = OptionalLetterOrDigitClass.instance
                    )
                }
                else -> {
                    // Custom notations cannot be resolved here
                    val iterator = customNotations.iterator()
                    // Reached for any group character other than the six markers and '…',
                    // including an escaped bracket or backslash. The outcome matches the '…'
                    // fallback above.
                    if (iterator.hasNext()) {
                        NullCheck.requireNull(iterator.next())
                        throw NullPointerException()
                    }
                    throw FormatError()
                }
            }
        }

        // Check for optional char
        return if (isOptionalChar)
            (OptionalMaskNode(
                next = parseMaskNode(
                    mask = mask.drop(1),
                    isDefinedCharSet = false,
                    isOptionalChar = true,
                    lastChar = char,
                ),
                optionalChar = char
            ))
        else
            SingleCharState(
                next = parseMaskNode(
                    mask = mask.drop(1),
                    isDefinedCharSet = false,
                    isOptionalChar = false,
                    lastChar = char,
                ),
                char = char
            )
    }
}
