/*
 * Immutable countdown snapshot of the remaining seconds and a finished flag, compared and hashed
 * by both fields.
 */
package uz.myid.android.sdk;

public final class TimerState {
    public final long secondsRemaining;
    public final boolean finished;

    public TimerState() {
        this(0L, false);
    }

    public TimerState(long secondsRemaining) {
        this(secondsRemaining, false);
    }

    public TimerState(long secondsRemaining, boolean finished) {
        this.secondsRemaining = secondsRemaining;
        this.finished = finished;
    }

    /**
     * In defaultsMask, bit 1 replaces secondsRemaining with 0 and bit 2 replaces finished with
     * false. For example, (45, true, 1) gives (0, true), and mask 3 gives (0, false) whatever the
     * other arguments are.
     */
    public TimerState(long secondsRemaining, boolean finished, int defaultsMask) {
        this(((defaultsMask & 1) != 0 ? 0L : secondsRemaining), ((defaultsMask & 2) != 0 ? false : finished));
    }

    @Override
    public final String toString() {
        return "TimerState(secondsRemaining=" + this.secondsRemaining + ", finished=" + this.finished + ')';
    }

    @Override
    public final int hashCode() {
        // Example: 5 seconds with finished set gives 5 * 31 + 1 = 156. Both fields feed the hash,
        // so equal states always hash the same.
        int result = Long.hashCode(this.secondsRemaining);
        result = result * 31 + (this.finished ? 1 : 0);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimerState)) {
            return false;
        } else {
            TimerState state = (TimerState) other;
            if (this.secondsRemaining != state.secondsRemaining) {
                return false;
            } else {
                if (this.finished != state.finished) {
                    return false;
                }

                return true;
            }
        }
    }
}
