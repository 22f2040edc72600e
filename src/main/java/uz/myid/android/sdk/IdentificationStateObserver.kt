/*
 * Collects the identification view model's state and applies each state to the identification
 * screen. Each state updates the loading message and loading view, shows any error, and finishes
 * the screen on success. It also locks the screen for a recaptcha check or resets it. Because
 * collectLatest is used, a newer state cancels any unfinished handling of the previous one.
 */
package uz.myid.android.sdk

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uz.myid.android.sdk.capture.MyIdResult
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationStateObserver(
    private val viewModel: IdentificationViewModel,
    private val screen: IdentificationScreen,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.collectLatest { state ->
            screen.contentLoading.setMessage(state.loadingMessage)

            // Only a true loading flag changes the views here; a false flag does not hide the
            // loading view.
            if (state.loading) {
                screen.contentPreview.hide()
                screen.contentAdvice.hide()
                screen.contentLoading.show()
            }

            state.exception?.let(screen::showError)

            if (state.succeeded) {
                // Null data gives a null result, but data of any other type makes this cast throw.
                // A success without a result finishes the screen only when captureAllowed is true.
                val result = state.response?.data as MyIdResultModel?
                if (result != null) {
                    MyIdSettings.result = MyIdResult(result.code, result.comparison)
                    screen.apply {
                        // The caller gets result code 100 and an empty Intent; the actual outcome
                        // is carried in MyIdSettings.result.
                        setResult(100, Intent())
                        finish()
                    }
                } else if (screen.captureAllowed) {
                    screen.finish()
                }
            }
            // A null frc leaves the lock and UI untouched. True locks the screen and starts the
            // recaptcha check in the screen's lifecycle scope. False unlocks the screen and resets
            // the UI.
            state.frc?.also {
                screen.isLocked = it
                if (it) screen.lifecycleScope.launch {
                    screen.checkRecaptchaForCapture()
                }
                else screen.resetUi()
            }
        }
    }
}
