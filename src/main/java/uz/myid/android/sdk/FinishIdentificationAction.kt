/*
 * Closes the identification screen only while the screen reports capture as allowed; otherwise the
 * call does nothing.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class FinishIdentificationAction(private val screen: IdentificationScreen) : () -> Unit {
    override fun invoke() {
        if (screen.captureAllowed)
            screen.finish()
    }
}
