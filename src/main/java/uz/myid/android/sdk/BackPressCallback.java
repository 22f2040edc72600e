/*
 * Back-press handler for IdentificationScreen. It is enabled from construction, so it consumes
 * every back press, and it finishes the screen only while capture is allowed.
 */
package uz.myid.android.sdk;

import androidx.activity.OnBackPressedCallback;

import uz.myid.android.sdk.presentation.identification.IdentificationScreen;

public final class BackPressCallback extends OnBackPressedCallback {
    public final IdentificationScreen screen;

    public BackPressCallback(IdentificationScreen screen) {
        super(true);
        this.screen = screen;
    }

    @Override
    public final void handleOnBackPressed() {
        if (screen.getCaptureAllowed()) {
            screen.finish();
        }
    }
}
