/*
 * Mirrors AuthState.enabled onto four interaction flags of the AuthScreen continue button, so a
 * disabled state blocks taps, long presses and focus all at once.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.auth.AuthScreen

internal fun ContinueButtonUpdater(it: AuthState, authActivity: AuthScreen) {
    authActivity.btnContinue.isClickable = it.enabled
    authActivity.btnContinue.isEnabled = it.enabled
    authActivity.btnContinue.isFocusable = it.enabled
    authActivity.btnContinue.isLongClickable = it.enabled
}

/** The collector form of the function above, handed to `collectLatest`. */
internal class ContinueButtonUpdater(private val screen: AuthScreen) : suspend (AuthState) -> Unit {
    override suspend fun invoke(state: AuthState) = ContinueButtonUpdater(state, screen)
}
