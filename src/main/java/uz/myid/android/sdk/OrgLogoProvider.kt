/*
 * On each invocation, looks up the imgOrgLogo image view on the identification screen and returns
 * it.
 */
package uz.myid.android.sdk

import android.widget.ImageView
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class OrgLogoProvider(private val screen: IdentificationScreen) : () -> ImageView {
    override fun invoke(): ImageView = screen.findViewById(R.id.imgOrgLogo)
}
