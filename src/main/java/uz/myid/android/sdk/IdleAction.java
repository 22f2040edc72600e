package uz.myid.android.sdk;

public final class IdleAction extends ActionBase {
    /**
     * Shared instance; separately constructed objects compare unequal by identity.
     */
    public static final IdleAction instance = new IdleAction();

    public IdleAction() {
        super(0);
    }
}
