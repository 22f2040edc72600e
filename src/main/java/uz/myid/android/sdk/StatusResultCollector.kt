package uz.myid.android.sdk

internal class StatusResultCollector(
    private val viewModel: IdentificationViewModel,
    private val jobId: String,
) : suspend (ResultBase) -> Unit {
    override suspend fun invoke(result: ResultBase) {
        // The job id goes only to the success action. Failure only updates state.
        result.onSuccess(LoadSuccessAction(viewModel, jobId)).onFailure(StateUpdateAction(viewModel))
    }
}
