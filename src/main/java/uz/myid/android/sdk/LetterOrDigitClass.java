/*
 * This class holds no state; MaskCharNode's fallback branch accepts any letter or digit for it.
 */
package uz.myid.android.sdk;

public final class LetterOrDigitClass extends CharClass {
    public static final LetterOrDigitClass instance = new LetterOrDigitClass();

    public LetterOrDigitClass() {
        super(0);
    }
}
