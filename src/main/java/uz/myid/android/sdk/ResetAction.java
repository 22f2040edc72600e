package uz.myid.android.sdk;

public final class ResetAction extends ActionBase {
    /**
     * Shared instance; separately constructed objects compare unequal by identity.
     */
    public static final ResetAction instance = new ResetAction();

    public ResetAction() {
        super(0);
    }
}
