package uz.myid.android.sdk

import android.widget.ImageView
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

/**
 * Looks the view up on every call; null when it is absent.
 */
internal class OrgLogoViewProvider(private val screen: FaceDetectionScreen) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return screen.findViewById(R.id.imgOrgLogo)
    }
}
