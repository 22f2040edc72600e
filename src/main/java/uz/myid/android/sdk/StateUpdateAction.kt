package uz.myid.android.sdk

internal class StateUpdateAction(
    val viewModel: IdentificationViewModel
) : Function1<Failure, Unit> {
    /**
     * Only the failure's exception is passed to the state.
     */
    override fun invoke(failure: Failure) {
        viewModel.updateState(
            exception = failure.exception,
        )
    }
}
