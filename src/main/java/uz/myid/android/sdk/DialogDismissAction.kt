package uz.myid.android.sdk

import android.app.Dialog

internal class DialogDismissAction(
    private val action: () -> Unit,
    private val dialog: Dialog,
) : () -> Unit {

    /**
     * Runs the action first. hide keeps the dialog instance, unlike dismiss.
     */
    override fun invoke() {
        action.invoke()
        dialog.hide()
    }
}
