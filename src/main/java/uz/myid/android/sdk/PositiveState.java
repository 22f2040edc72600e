package uz.myid.android.sdk;

/**
 * Only enabled feeds isPositive; isNegative is always false for this type.
 */
public final class PositiveState extends BooleanState {
    public final boolean enabled;

    public PositiveState(boolean enabled) {
        super(0);
        this.enabled = enabled;
    }
}
