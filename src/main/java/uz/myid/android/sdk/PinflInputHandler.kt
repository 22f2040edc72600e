package uz.myid.android.sdk

import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.core.util.PassportHelper
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class PinflInputHandler(
    private val screen: AuthScreen,
) : (Boolean, String) -> Unit {
    override fun invoke(
        isComplete: Boolean,
        formattedValue: String,
    ) {
        // Read before the event below updates the state, so the change check compares against the
        // previous value.
        val prev = screen.viewModel.uiState.value.passportData

        fun hideCheckbox() {
            screen.residencyCheckbox.hide()
            MyIdSettings.isNonResident = false
            screen.updateInputPassportHint()
        }
        screen.viewModel.handleEvent(ChangePassportData(formattedValue))
        // Repeated callbacks with an unchanged value stop after re-sending the event.
        if (formattedValue != prev) {
            if (PassportHelper.isValidPinfl(formattedValue)) {
                screen.inputDob.setText(PassportHelper.getDobFromPinfl(formattedValue))

                // The checkbox shows only for a user-defined resident type once the mask is
                // complete.
                screen.residencyCheckbox.setVisible(MyIdSettings.residentType == MyIdResidentType.USER_DEFINED && isComplete)
            } else {
                hideCheckbox()
            }
            // Focus moves to the birth date field only when the mask is complete.
            if (isComplete) {
                screen.inputDob.requestFocus()
            }
        }
    }
}
