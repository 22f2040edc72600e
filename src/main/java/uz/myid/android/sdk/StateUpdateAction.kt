package uz.myid.android.sdk

internal class StateUpdateAction(
    val viewModel: IdentificationViewModel
) : Function1<Failure, Unit> {
    /**
     * Only the failure message is passed to the state.
     */
    override fun invoke(failure: Failure) {
        viewModel.updateState(
            message = failure.message,
        )
    }
}
