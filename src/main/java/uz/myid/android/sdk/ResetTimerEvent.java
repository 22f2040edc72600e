package uz.myid.android.sdk;

public final class ResetTimerEvent extends TimerEvent {
    /**
     * Shared instance; without an equals override, new objects never equal it.
     */
    public static final ResetTimerEvent instance = new ResetTimerEvent();

    public ResetTimerEvent() {
        super(0);
    }
}
