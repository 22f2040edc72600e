package uz.myid.android.sdk

import android.app.Dialog

class DialogDismissAction2(
    private val confirmAction: () -> Unit,
    private val dialog: Dialog,
) : () -> Unit {
    /**
     * Runs the confirm action first, then hides the dialog rather than dismissing it.
     */
    override fun invoke() {
        confirmAction()
        dialog.hide()
    }
}
