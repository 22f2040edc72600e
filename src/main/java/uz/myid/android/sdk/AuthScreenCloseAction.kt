/*
 * Closes the given auth screen by calling finish on it whenever this action is invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class AuthScreenCloseAction(
    private val screen: AuthScreen,
) : () -> Unit {

    override fun invoke() {
        screen.finish()
    }
}
