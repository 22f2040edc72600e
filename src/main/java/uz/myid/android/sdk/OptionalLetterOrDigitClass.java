/*
 * This marker holds no state; QuantifiedNode's fallback branch accepts an optional letter or digit
 * for it.
 */
package uz.myid.android.sdk;

public final class OptionalLetterOrDigitClass extends OptionalCharClass {
    public static final OptionalLetterOrDigitClass instance = new OptionalLetterOrDigitClass();

    public OptionalLetterOrDigitClass() {
        super(0);
    }
}
