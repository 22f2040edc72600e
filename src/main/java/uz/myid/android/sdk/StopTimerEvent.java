package uz.myid.android.sdk;

public final class StopTimerEvent extends TimerEvent {
    /**
     * There is no equals override, so a newly constructed instance never equals this one.
     */
    public static final StopTimerEvent instance = new StopTimerEvent();

    public StopTimerEvent() {
        super(0);
    }
}
