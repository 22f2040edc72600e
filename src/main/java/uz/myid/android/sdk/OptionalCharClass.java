/*
 * Abstract base whose int constructor ignores its argument and calls the no-arg one.
 */
package uz.myid.android.sdk;

public abstract class OptionalCharClass {
    public OptionalCharClass() {
    }

    public OptionalCharClass(int i) {
        this();
    }
}
