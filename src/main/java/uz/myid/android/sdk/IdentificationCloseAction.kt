/*
 * Closes the IdentificationScreen by calling finish on it each time the action is invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationCloseAction(
    private val screen: IdentificationScreen,
) : () -> Unit {
    override fun invoke() {
        screen.finish()
    }
}
