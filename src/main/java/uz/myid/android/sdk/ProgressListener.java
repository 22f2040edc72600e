package uz.myid.android.sdk;

public interface ProgressListener {
    /**
     * Nothing here limits the string or the int passed in.
     */
    void onProgress(String str, int i);

    void onCancel();

    void onComplete();
}
