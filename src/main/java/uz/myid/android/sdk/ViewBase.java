package uz.myid.android.sdk;

public abstract class ViewBase {
    public ViewBase() {
    }

    /**
     * The int parameter is ignored; subclasses pass 0 to reach it.
     */
    public ViewBase(int i) {
        this();
    }
}
