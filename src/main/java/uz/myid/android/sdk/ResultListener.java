package uz.myid.android.sdk;

public interface ResultListener {
    /**
     * The extracted value, the text as shown, and whether the mask is complete.
     */
    void onResult(String extractedValue, String formattedValue, boolean complete);
}
