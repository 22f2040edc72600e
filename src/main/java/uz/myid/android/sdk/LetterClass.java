/*
 * Marks a mandatory mask char that MaskCharNode accepts only as a letter.
 */
package uz.myid.android.sdk;

public final class LetterClass extends CharClass {
    public static final LetterClass instance = new LetterClass();

    public LetterClass() {
        super(0);
    }
}
