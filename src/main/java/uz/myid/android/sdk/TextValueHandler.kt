/*
 * Passes each formatted birth-date edit to the auth view model; when entry finishes with a changed
 * value it hides the keyboard and clears focus.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class TextValueHandler(
    private val screen: AuthScreen
) : Function2<Boolean, String, Unit> {
    override fun invoke(isFinished: Boolean, formattedValue: String) {
        val oldDate = screen.viewModel.uiState.value.dateOfBirth
        screen.viewModel.handleEvent(ChangeDateOfBirth(formattedValue))
        if (formattedValue != oldDate && isFinished) {
            screen.hideKeyboard()
            screen.inputDob.clearFocus()
        }
    }
}
