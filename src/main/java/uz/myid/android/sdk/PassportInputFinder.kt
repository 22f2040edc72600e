/*
 * Looks up the passport InputView by id in the AuthScreen each time it is invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.ui.component.InputView

internal class PassportInputFinder(private val screen: AuthScreen) : () -> InputView {
    override fun invoke(): InputView = screen.findViewById(R.id.inputPassport)
}
