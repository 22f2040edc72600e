/*
 * Collects the auth screen's view-model UI state into a ContinueButtonUpdater. collectLatest
 * cancels any unfinished handling when a newer state arrives, and invoke ignores its scope.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class AuthStateCollector(private val screen: AuthScreen) : suspend (CoroutineScope) -> Unit {
    suspend fun collect() = screen.viewModel.uiState.collectLatest(ContinueButtonUpdater(screen))

    override suspend fun invoke(scope: CoroutineScope) {
        collect()
    }
}
