package uz.myid.android.sdk;

public abstract class BooleanState {
    public BooleanState() {
    }

    /**
     * The int argument is ignored; subclasses pass 0 to pick this overload.
     */
    public BooleanState(int i) {
        this();
    }

    /**
     * True only for a PositiveState with enabled set; every other subclass yields false.
     */
    public final boolean isPositive() {
        BooleanState state = this;
        boolean result;
        if (state instanceof PositiveState) {
            PositiveState positive = (PositiveState) state;
            result = positive.enabled;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * A NegativeState with enabled unset reads as neither positive nor negative.
     */
    public final boolean isNegative() {
        BooleanState state = this;
        boolean result;
        if (state instanceof NegativeState) {
            NegativeState negative = (NegativeState) state;
            result = negative.enabled;
        } else {
            result = false;
        }

        return result;
    }
}
