/*
 * Formats input text against a parsed mask and tracks the caret as it goes. format walks the
 * characters through the mask's node graph. Then, depending on caret gravity, it appends fixed
 * characters ahead (autocomplete) or strips fixed characters it inserted at the end (autoskip).
 * The result holds the formatted text and caret, the extracted value, an affinity score, and
 * whether the final node is terminal.
 */
package uz.myid.android.sdk

internal open class MaskFormatter(format: String, customNotations: List<Notation>) {
    companion object {
        /**
         * The cache is keyed by format string only, so a later call with the same mask but other
         * notations gets the first formatter.
         */
        val cache = HashMap<Any, Any>()

        /** One compiled formatter per mask, kept for the life of the process. */
        fun getOrCreate(format: String, customNotations: List<Notation>): MaskFormatter =
            cache.getOrPut(format) { MaskFormatter(format, customNotations) } as MaskFormatter

        /**
         * Walks along the next nodes until it reaches an end-of-line node, a mask char (terminal
         * only if it wraps an inherited type) or an optional node (never terminal).
         */
        fun isTerminal(node: NodeBase): Boolean {
            return when (node) {
                is EolTransition -> true
                is MaskCharNode -> node.wrapped is InheritedTypeWrapper
                is OptionalMaskNode -> false
                else -> isTerminal(node.getNext())
            }
        }
    }
    /**
     * The mask is parsed once, at construction, and format always starts from this root node.
     */
    val matcher = MaskFormatParser(customNotations).parseMask(format)

    open fun createCursor(text: CaretString): CaretCursor {
        return CaretCursor(text, 0)
    }
    open fun format(text: CaretString): ExtractionResult {
        var resultText = ""
        val cursor = this.createCursor(text)
        val autocompletionStack = TransitionStack()
        var node: NodeBase = this.matcher
        var hasNext = cursor.isCaretMovable()
        // This is taken before nextChar, so it tells whether the character about to be read lies
        // before the caret.
        var isBelowCaret = cursor.position < cursor.caretString.caretPosition
        var char = cursor.nextChar()
        // Each consumed character adds one; each rejected character or fixed character inserted
        // without input subtracts one.
        var resultAffinity = 0
        var resultCaretPosition = text.caretPosition
        var extractedValue = ""

        while (char != null) {
            val token = node.matchChar(char)
            if (token != null) {
                // Only nodes passed before the caret are recorded, so autoskip can later undo what
                // they inserted.
                if (isBelowCaret) {
                    autocompletionStack.pushOrClear(node.peekToken())
                }
                node = token.state
                resultText += token.placeholder ?: ""
                extractedValue += token.separator ?: ""
                if (token.isValid) {
                    hasNext = cursor.isCaretMovable()
                    isBelowCaret = cursor.position < cursor.caretString.caretPosition
                    char = cursor.nextChar()
                    resultAffinity += 1
                } else {
                    // Inserted a fixed character without consuming input; retry the same character
                    if (hasNext && token.placeholder != null) {
                        resultCaretPosition += 1
                    }
                    resultAffinity -= 1
                }
            } else {
                // A dropped character before the caret pulls the caret back by one.
                if (isBelowCaret) {
                    resultCaretPosition -= 1
                }
                hasNext = cursor.isCaretMovable()
                isBelowCaret = cursor.position < cursor.caretString.caretPosition
                char = cursor.nextChar()
                resultAffinity -= 1
            }
        }
        // Autocomplete keeps appending tokens the node offers until none remain, but only while
        // the cursor could still move.
        while (text.caretGravity.isAutocomplete() && hasNext) {
            val token = node.peekToken() ?: break
            node = token.state
            resultText += token.placeholder ?: ""
            extractedValue += token.separator ?: ""
            if (token.placeholder != null) {
                resultCaretPosition += 1
            }
        }
        // Autoskip pops recorded states. When the caret is at the end, a trailing placeholder or
        // separator equal to the popped one is removed; otherwise only the caret moves back for
        // each placeholder.
        while (text.caretGravity.isAutoskip() && !autocompletionStack.empty()) {
            val pop = autocompletionStack.pop() as InputMaskState
            if (resultText.length != resultCaretPosition) {
                if (pop.placeholder != null) {
                    resultCaretPosition -= 1
                }
            } else {
                if (pop.placeholder != null) {
                    val str = pop.placeholder
                    val lastChar = resultText.last()
                    if (str == lastChar) {
                        resultText = resultText.dropLast(1)
                        resultCaretPosition -= 1
                    }
                }
                if (pop.separator != null) {
                    val str2 = pop.separator
                    val lastChar2 = extractedValue.last()
                    if (str2 == lastChar2) {
                        extractedValue = extractedValue.dropLast(1)
                    }
                }
            }
        }
        return ExtractionResult(
            CaretString(resultText, resultCaretPosition, text.caretGravity),
            extractedValue,
            resultAffinity,
            isTerminal(node)
        )
    }
}
