package uz.myid.android.sdk;

public abstract class BasePlaceholder {
    public BasePlaceholder() {
    }

    /**
     * The int parameter is ignored; it only selects this overload.
     */
    public BasePlaceholder(int i) {
        this();
    }
}
