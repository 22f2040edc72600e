package uz.myid.android.sdk;

public final class ViewC extends ViewBase {
    /**
     * Shared instance; no equals override, so identity decides equality.
     */
    public static final ViewC instance = new ViewC();

    public ViewC() {
        super(0);
    }
}
