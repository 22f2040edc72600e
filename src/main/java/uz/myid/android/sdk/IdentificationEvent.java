/*
 * Abstract event base; its int constructor ignores the argument and delegates.
 */
package uz.myid.android.sdk;

public abstract class IdentificationEvent {
    public IdentificationEvent() {
    }

    public IdentificationEvent(int i) {
        this();
    }
}
