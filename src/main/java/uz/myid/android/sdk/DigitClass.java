/*
 * CharClass subtype with one shared instance; CharClass ignores the 0 argument.
 */
package uz.myid.android.sdk;

public final class DigitClass extends CharClass {
    public static final DigitClass instance = new DigitClass();

    public DigitClass() {
        super(0);
    }
}
