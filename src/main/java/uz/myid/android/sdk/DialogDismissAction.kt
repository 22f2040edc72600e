package uz.myid.android.sdk

import android.app.Dialog

internal class DialogDismissAction(
    private val action: () -> Unit,
    private val dialog: Dialog,
) : () -> Unit {

    /**
     * Runs the action first, then dismisses the dialog, so its window is released.
     */
    override fun invoke() {
        action.invoke()
        dialog.dismiss()
    }
}
