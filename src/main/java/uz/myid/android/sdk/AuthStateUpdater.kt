package uz.myid.android.sdk

internal class AuthStateUpdater(
    private val state: IdentificationViewModel,
) : (SuccessResult<Any?>) -> Unit {
    override fun invoke(it: SuccessResult<Any?>) {
        state.updateState(
            frc = it.response.data as Boolean? ?: false,
        )
    }
}
