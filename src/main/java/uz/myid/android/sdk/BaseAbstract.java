/*
 * Abstract base whose int constructor ignores its argument and calls the no-arg one.
 */
package uz.myid.android.sdk;

public abstract class BaseAbstract {
    public BaseAbstract() {
    }

    public BaseAbstract(int i) {
        this();
    }
}
