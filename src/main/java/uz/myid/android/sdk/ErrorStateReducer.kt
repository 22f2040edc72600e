/*
 * Passes a Failure's exception to the identification view model's updateState.
 */
package uz.myid.android.sdk

internal class ErrorStateReducer(private val viewModel: IdentificationViewModel) : Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        viewModel.updateState(exception = failure.exception)
    }
}
