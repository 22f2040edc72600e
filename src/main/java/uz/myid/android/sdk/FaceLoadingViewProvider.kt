package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.ui.component.LoadingView

/**
 * FaceDetectionScreen's twin of LoadingViewProvider: looks up contentLoading on every call, so the
 * layout must already be set.
 */
internal class FaceLoadingViewProvider(private val screen: FaceDetectionScreen) : () -> LoadingView {
    override fun invoke(): LoadingView = screen.findViewById(R.id.contentLoading)
}
