/*
 * Runs one status check for a job: after the optional pause it posts the job id with no imei, and
 * StatusResultCollector passes the reply to LoadSuccessAction or to a state update.
 */
package uz.myid.android.sdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class JobStatusPoller(
    private val skipDelay: Boolean,
    private val viewModel: IdentificationViewModel,
    private val jobId: String
) {
    suspend fun run() {
        // Unless skipDelay is set, the first status check waits one second.
        if (!skipDelay) {
            delay(1000)
        }
        // flowOn moves the request and the catch step above it onto the IO dispatcher, while
        // collection stays in the caller's context.
        flow(
            RequestStatusCheckFlow(
                jobId = jobId,
                imei = null,
                client = viewModel.getClient()
            )
        )
            .catch(ErrorEmitter())
            .flowOn(Dispatchers.IO)
            .collectLatest(StatusResultCollector(viewModel, jobId))
    }
}
