package uz.myid.android.sdk;

/**
 * Only enabled feeds isAutoskip; isAutocomplete is always false for this type.
 */
public final class BackwardGravity extends CaretGravity {
    public final boolean enabled;

    public BackwardGravity(boolean enabled) {
        super(0);
        this.enabled = enabled;
    }
}
