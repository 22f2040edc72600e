package uz.myid.android.sdk

import android.app.Dialog

internal class PassportDismissAction(private val action: PassportAction, private val dialog: Dialog) : () -> Unit {

    /**
     * Runs the passport action first, then dismisses the dialog, so its window is released.
     */
    override fun invoke() {
        action.invoke()
        dialog.dismiss()
    }

}
