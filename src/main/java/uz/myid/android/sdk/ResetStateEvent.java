/*
 * This event holds no state, so its shared instance can be reused.
 */
package uz.myid.android.sdk;

public final class ResetStateEvent extends IdentificationEvent {
    public static final ResetStateEvent instance = new ResetStateEvent();

    public ResetStateEvent() {
        super(0);
    }
}
