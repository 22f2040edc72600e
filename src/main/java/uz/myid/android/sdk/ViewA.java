package uz.myid.android.sdk;

public final class ViewA extends ViewBase {
    /**
     * Shared instance; no equals override, so identity decides equality.
     */
    public static final ViewA instance = new ViewA();

    public ViewA() {
        super(0);
    }
}
