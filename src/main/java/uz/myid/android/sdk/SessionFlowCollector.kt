package uz.myid.android.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

internal class SessionFlowCollector(private val viewModel: IdentificationViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The fetch runs on IO; upstream errors go to ErrorEmitter, and collectLatest drops
        // unfinished handling when a newer item arrives.
        FetchSettingsFlow(
            clientId = MyIdSettings.clientId, apiClient = viewModel.getClient()
        ).catch(ErrorEmitter())
            .flowOn(Dispatchers.IO)
            .collectLatest(ResultFlowCollector(viewModel))
    }

}
