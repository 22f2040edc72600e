package uz.myid.android.sdk

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import uz.myid.android.sdk.data.response.AccessTokenResponse

/**
 * Handles a job status reply. No result_code yet: the job is pending and is checked again.
 * result_code 1: the face matched, and the access token authorizes the client for the auth
 * code. Any other result_code: the job failed with that code and result_note.
 */
internal class LoadSuccessAction(
    private val viewModel: IdentificationViewModel,
    private val jobId: String,
) : (SuccessResult<*>) -> Unit {

    override fun invoke(result: SuccessResult<*>) {
        val status = result.response.data as AccessTokenResponse?
        when {
            status == null -> viewModel.updateState(
                exception = ErrorMapper.buildException("Parse error", null)
            )

            status.resultCode == null -> viewModel.showProgress(jobId, false)

            status.resultCode == 1 && status.accessToken != null -> {
                val comparison = status.comparison ?: 0.0
                val request = AuthorizeClientRequest(
                    viewModel.getClient(),
                    oauth2Id = viewModel.oauth2Id,
                    authorization = "${status.tokenType ?: "Bearer"} ${status.accessToken}"
                )
                viewModel.viewModelScope.launch {
                    flow(request)
                        .catch(ErrorEmitter())
                        .flowOn(Dispatchers.IO)
                        .collectLatest { ThresholdResultProcessor(it, viewModel, comparison) }
                }
            }

            else -> viewModel.updateState(
                exception = ErrorMapper.buildException(status.resultNote, status.resultCode)
            )
        }
    }
}
