/*
 * This marker holds no state; QuantifiedNode checks it to let an optional char be any letter.
 */
package uz.myid.android.sdk;

public final class OptionalLetterClass extends OptionalCharClass {
    public static final OptionalLetterClass instance = new OptionalLetterClass();

    public OptionalLetterClass() {
        super(0);
    }
}
