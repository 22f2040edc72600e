/*
 * This marker holds no state; QuantifiedNode checks it to accept an optional digit from '0' to
 * '9'.
 */
package uz.myid.android.sdk;

public final class OptionalDigitClass extends OptionalCharClass {
    public static final OptionalDigitClass instance = new OptionalDigitClass();

    public OptionalDigitClass() {
        super(0);
    }
}
