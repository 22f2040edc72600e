/*
 * This event holds no state, so its shared instance can be reused.
 */
package uz.myid.android.sdk;

public final class ClearTimerEvent extends IdentificationEvent {
    public static final ClearTimerEvent instance = new ClearTimerEvent();

    public ClearTimerEvent() {
        super(0);
    }
}
