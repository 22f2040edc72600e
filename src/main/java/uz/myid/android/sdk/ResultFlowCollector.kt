package uz.myid.android.sdk

internal class ResultFlowCollector(
    private val viewModel: IdentificationViewModel,
) {

    suspend fun collect(value: FlowResult<*>) {
        // Success goes to AuthStateUpdater. Failure stores the exception in the view model.
        value.onSuccess(AuthStateUpdater(viewModel)).onFailure {
            viewModel.updateState(exception = this.exception)
        }
    }
}
