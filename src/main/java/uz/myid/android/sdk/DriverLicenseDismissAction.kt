package uz.myid.android.sdk

import android.app.Dialog

class DriverLicenseDismissAction(
    private val confirmAction: () -> Unit,
    private val dialog: Dialog,
) : () -> Unit {
    /**
     * Runs the confirm action first, then dismisses the dialog, so its window is released.
     */
    override fun invoke() {
        confirmAction()
        dialog.dismiss()
    }
}
