/*
 * Feeds each countdown state from the view model to one AdviceTimerUpdater bound to the
 * identification screen.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class CountdownStateCollector(
    private val viewModel: IdentificationViewModel,
    private val screen: IdentificationScreen,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished update when a newer countdown value arrives.
        viewModel.countdownState.collectLatest(AdviceTimerUpdater(screen)::invoke)
    }
}
