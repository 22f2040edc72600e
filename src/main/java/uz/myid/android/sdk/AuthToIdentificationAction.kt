/*
 * Copies the passport data and date of birth from the auth screen's current view model state into
 * MyIdSettings. It then starts the identification screen through the auth screen's result
 * launcher.
 */
package uz.myid.android.sdk

import android.content.Intent
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class AuthToIdentificationAction(
    private val screen: AuthScreen,
) : () -> Unit {

    override fun invoke() {
        MyIdSettings.passportData = screen.viewModel.uiState.value.passportData
        MyIdSettings.dateOfBirth = screen.viewModel.uiState.value.dateOfBirth
        val intent = Intent(screen, IdentificationScreen::class.java)
        screen.activityResultLauncher.launch(intent)
    }
}
