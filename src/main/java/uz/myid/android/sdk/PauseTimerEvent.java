package uz.myid.android.sdk;

public final class PauseTimerEvent extends TimerEvent {
    /**
     * Shared instance; without an equals override, new objects never equal it.
     */
    public static final PauseTimerEvent instance = new PauseTimerEvent();

    public PauseTimerEvent() {
        super(0);
    }
}
