package uz.myid.android.sdk

internal suspend fun ThresholdResultProcessor(
    result: ResultBase,
    viewModel: IdentificationViewModel,
    comparison: Double,
) {
    // Success goes to auth-code extraction with the comparison; failure shows the error.
    result.onSuccess(AuthCodeExtractor(viewModel, comparison))
        .onFailure(ErrorDisplayAction(viewModel))
}
