/*
 * Supplies an AuthScreen's continue button on demand, finding it by view id each time it is
 * invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.ui.component.ButtonView

internal class AuthContinueButtonLookup(
    private val screen: AuthScreen,
) : () -> ButtonView {
    override fun invoke(): ButtonView {
        return screen.findViewById<ButtonView>(R.id.btnContinue)
    }
}
