package uz.myid.android.sdk;

public final class ViewB extends ViewBase {
    /**
     * Shared instance; no equals override, so identity decides equality.
     */
    public static final ViewB instance = new ViewB();

    public ViewB() {
        super(0);
    }
}
