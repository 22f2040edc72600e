/*
 * Callback for progress messages with a state code, for the end of a countdown, and for
 * completion.
 */
package uz.myid.android.sdk;

public interface ProgressListener {
    void onProgress(String message, int stateCode);

    void onCountdownFinished();

    void onComplete();
}
