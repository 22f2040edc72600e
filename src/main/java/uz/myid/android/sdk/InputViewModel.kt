/*
 * Keeps the auth input state in a StateFlow that the UI reads through uiState. Each passport or
 * date-of-birth event first stores the new value and then recomputes the enabled flag from the
 * updated state.
 */
package uz.myid.android.sdk

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import uz.myid.android.sdk.core.util.DateHelper
import uz.myid.android.sdk.core.util.PassportHelper

internal class InputViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(AuthState())
    val uiState = mutableState.asStateFlow()

    fun handleEvent(event: InputEvent) {
        when (event) {
            is ChangePassportData -> {
                // These are two separate updates, so a collector may briefly see the new value
                // paired with the old enabled flag.
                mutableState.update {
                    it.copy(passportData = event.passportData)
                }
                // Enabled is true only when the document is valid, the date is valid, and it
                // passes the age check against MyIdSettings.minAge. It reads the state just
                // written, so the new passport data is checked together with the current date of
                // birth.
                mutableState.update {
                    it.copy(
                        enabled = PassportHelper.isValidDocument(it.passportData) &&
                            DateHelper.isValidDate(it.dateOfBirth) &&
                            DateHelper.isPersonDate(it.dateOfBirth, MyIdSettings.minAge),
                    )
                }
            }
            is ChangeDateOfBirth -> {
                mutableState.update {
                    it.copy(dateOfBirth = event.dateOfBirth)
                }
                // This is the same check as for passport changes, now run with the new date of
                // birth.
                mutableState.update {
                    it.copy(
                        enabled = PassportHelper.isValidDocument(it.passportData) &&
                            DateHelper.isValidDate(it.dateOfBirth) &&
                            DateHelper.isPersonDate(it.dateOfBirth, MyIdSettings.minAge),
                    )
                }
            }
        }
    }
}
