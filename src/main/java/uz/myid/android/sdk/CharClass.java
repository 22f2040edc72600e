/*
 * Abstract base whose int constructor ignores its argument and calls the no-arg one.
 */
package uz.myid.android.sdk;

public abstract class CharClass {
    public CharClass() {
    }

    public CharClass(int i) {
        this();
    }
}
