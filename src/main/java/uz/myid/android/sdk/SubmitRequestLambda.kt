package uz.myid.android.sdk

class SubmitRequestLambda(private val repository: IdentificationViewModel, private val tag: String) {
    operator fun invoke(result: FlowResult<Any>) {
        // Success goes to ShowMessageAction with the tag, failure to ErrorStateReducer.
        result
            .onSuccess(ShowMessageAction(repository, tag))
            .onFailure(ErrorStateReducer(repository))
    }
}
