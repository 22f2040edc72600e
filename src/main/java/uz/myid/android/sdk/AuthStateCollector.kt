package uz.myid.android.sdk

import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class AuthStateCollector(private val screen: AuthScreen) {
    /**
     * collectLatest cancels an unfinished ContinueButtonUpdater when a newer state arrives.
     */
    suspend fun collect() = screen.viewModel.state.collectLatest(ContinueButtonUpdater(screen))
}
