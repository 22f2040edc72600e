package uz.myid.android.sdk;

public final class LoadAction extends ActionBase {
    public static final LoadAction instance = new LoadAction();

    public LoadAction() {
        super(0);
    }
}
