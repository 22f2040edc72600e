/*
 * Copies a success result's Boolean payload into the view model's frc state; null becomes false.
 */
package uz.myid.android.sdk

internal class FrcFlagUpdater(
    private val viewModel: IdentificationViewModel,
) : (SuccessResult<Any?>) -> Unit {
    override fun invoke(it: SuccessResult<Any?>) {
        viewModel.updateState(
            frc = it.response.data as Boolean? ?: false,
        )
    }
}
