/*
 * Event carrying a countdown length in seconds. Equality and hashing depend only on that value.
 */
package uz.myid.android.sdk;

public final class StartTimerEvent extends IdentificationEvent {
    /**
     * Uses value equality on seconds, unlike the other IdentificationEvent subclasses, which compare
     * by identity.
     */
    public final long seconds;

    public StartTimerEvent(long seconds) {
        // IdentificationEvent ignores this 0; it only selects the int constructor.
        super(0);
        this.seconds = seconds;
    }

    @Override
    public final String toString() {
        return "StartTimer(seconds=" + this.seconds + ')';
    }

    @Override
    public final int hashCode() {
        // Matches equals: two events with seconds 30 are equal, and both hash to
        // Long.hashCode(30), which is 30.
        return Long.hashCode(this.seconds);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StartTimerEvent)) {
            return false;
        } else {
            StartTimerEvent event = (StartTimerEvent)other;
            if (this.seconds != event.seconds) {
                return false;
            }

            return true;
        }
    }
}
