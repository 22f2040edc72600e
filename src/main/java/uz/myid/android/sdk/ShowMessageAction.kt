package uz.myid.android.sdk

internal class ShowMessageAction(private val owner: IdentificationViewModel, private val message: String) :
    Function1<SuccessResult<*>, Unit> {
    /**
     * The result is unused; every success shows the same fixed message through showProgress.
     */
    override fun invoke(result: SuccessResult<*>) {
        owner.showProgress(message, true)
    }
}
