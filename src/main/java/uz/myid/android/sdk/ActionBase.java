package uz.myid.android.sdk;

public abstract class ActionBase {
    public ActionBase() {
    }

    /**
     * The int parameter is ignored; it only selects this overload.
     */
    public ActionBase(int i) {
        this();
    }
}
