package uz.myid.android.sdk;

/**
 * Of the subclasses, only StartTimerEvent carries data or overrides equals.
 */
public abstract class TimerEvent {
    public TimerEvent() {
    }

    public TimerEvent(int i) {
        this();
    }
}
