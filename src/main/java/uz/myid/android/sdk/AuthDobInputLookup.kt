/*
 * Looks up the view with id inputDob on the AuthScreen each time it is invoked, returning null
 * when findViewById finds none.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.ui.component.InputView

internal class AuthDobInputLookup(private val screen: AuthScreen) : Function0<InputView?> {
    override fun invoke(): InputView? {
        return screen.findViewById(R.id.inputDob)
    }
}
