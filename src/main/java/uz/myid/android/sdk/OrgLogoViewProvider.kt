package uz.myid.android.sdk

import android.widget.ImageView
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

/**
 * Looks the view up on every call; the screen's layout must contain imgOrgLogo.
 */
internal class OrgLogoViewProvider(private val screen: FaceDetectionScreen) : () -> ImageView {
    override fun invoke(): ImageView {
        return screen.findViewById(R.id.imgOrgLogo)
    }
}
