package uz.myid.android.sdk;

/**
 * Only enabled feeds isAutocomplete; isAutoskip is always false for this type.
 */
public final class ForwardGravity extends CaretGravity {
    public final boolean enabled;

    public ForwardGravity(boolean enabled) {
        super(0);
        this.enabled = enabled;
    }
}
