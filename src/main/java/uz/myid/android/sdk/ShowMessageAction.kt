package uz.myid.android.sdk

internal class ShowMessageAction(private val owner: IdentificationViewModel, private val jobId: String) :
    Function1<SuccessResult<*>, Unit> {
    /**
     * The result is unused; every success shows the fixed progress message and polls the job through showProgress.
     */
    override fun invoke(result: SuccessResult<*>) {
        owner.showProgress(jobId, true)
    }
}
