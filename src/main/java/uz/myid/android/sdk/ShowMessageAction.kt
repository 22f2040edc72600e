package uz.myid.android.sdk

class ShowMessageAction(private val owner: IdentificationViewModel, private val message: String) :
    Function1<SuccessResult, Unit> {
    /**
     * The result is unused; every success shows the same fixed message through showProgress.
     */
    override fun invoke(result: SuccessResult) {
        IdentificationViewModel.showProgress(owner, message, true)
    }
}
