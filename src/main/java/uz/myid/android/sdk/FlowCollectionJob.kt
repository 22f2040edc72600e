package uz.myid.android.sdk

internal class FlowCollectionJob(
    private val viewModel: IdentificationViewModel,
    private val query: String,
) : suspend (BasePlaceholder) -> Unit {
    override suspend fun invoke(placeholder: BasePlaceholder) {
        // The query goes only to the success action. Failure only updates state.
        placeholder.onSuccess(LoadSuccessAction(viewModel, query)).onFailure(StateUpdateAction(viewModel))
    }
}
