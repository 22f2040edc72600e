package uz.myid.android.sdk

internal suspend fun ThresholdResultProcessor(
    result: ResultBase,
    viewModel: IdentificationViewModel,
    threshold: Double,
) {
    // Success goes to auth-code extraction with the threshold; failure shows the error.
    result.onSuccess(AuthCodeExtractor(viewModel, threshold))
        .onFailure(ErrorDisplayAction(viewModel))
}
