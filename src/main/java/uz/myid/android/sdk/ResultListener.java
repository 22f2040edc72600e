package uz.myid.android.sdk;

public interface ResultListener {
    /**
     * The liveness score arrives as text; the live verdict comes separately.
     */
    void onResult(String path, String livenessScore, boolean isLive);
}
