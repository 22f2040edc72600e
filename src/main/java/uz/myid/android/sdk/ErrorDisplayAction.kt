/*
 * Shows a failure by pushing its exception into the view model's state.
 */
package uz.myid.android.sdk

internal class ErrorDisplayAction(private val viewModel: IdentificationViewModel) :
    (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.updateState(exception = failure.exception)
    }
}
