package uz.myid.android.sdk

internal suspend fun ThresholdResultProcessor(
    result: BasePlaceholder,
    viewModel: IdentificationViewModel,
    threshold: Double,
) {
    // Success goes to auth-code extraction with the threshold; failure shows the error.
    result.onSuccess(AuthCodeExtractor(viewModel, threshold))
        .onFailure(ErrorDisplayAction(viewModel))
}
