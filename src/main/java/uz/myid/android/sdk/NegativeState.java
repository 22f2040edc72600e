package uz.myid.android.sdk;

/**
 * Only enabled feeds isNegative; isPositive is always false for this type.
 */
public final class NegativeState extends BooleanState {
    public final boolean enabled;

    public NegativeState(boolean enabled) {
        super(0);
        this.enabled = enabled;
    }
}
