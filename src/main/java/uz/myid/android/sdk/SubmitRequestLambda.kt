package uz.myid.android.sdk

internal class SubmitRequestLambda(private val repository: IdentificationViewModel, private val tag: String) : suspend (FlowResult<*>) -> Unit {
    override suspend operator fun invoke(result: FlowResult<*>) {
        // Success goes to ShowMessageAction with the tag, failure to ErrorStateReducer.
        result
            .onSuccess(ShowMessageAction(repository, tag))
            .onFailure(ErrorStateReducer(repository))
    }
}
