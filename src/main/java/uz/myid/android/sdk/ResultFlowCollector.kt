package uz.myid.android.sdk

internal class ResultFlowCollector(
    private val viewModel: IdentificationViewModel,
) : suspend (FlowResult<*>) -> Unit {

    override suspend fun invoke(value: FlowResult<*>) {
        // Success goes to FrcFlagUpdater. Failure stores the exception in the view model.
        value.onSuccess(FrcFlagUpdater(viewModel)).onFailure {
            viewModel.updateState(exception = this.exception)
        }
    }
}
