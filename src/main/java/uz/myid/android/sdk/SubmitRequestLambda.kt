package uz.myid.android.sdk

internal class SubmitRequestLambda(private val viewModel: IdentificationViewModel, private val jobId: String) : suspend (FlowResult<*>) -> Unit {
    override suspend operator fun invoke(result: FlowResult<*>) {
        // Success goes to ShowMessageAction with the job id, failure to ErrorStateReducer.
        result
            .onSuccess(ShowMessageAction(viewModel, jobId))
            .onFailure(ErrorStateReducer(viewModel))
    }
}
