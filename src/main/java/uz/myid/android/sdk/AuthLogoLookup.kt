/*
 * Looks up the organisation logo ImageView in an AuthScreen's layout on every call, with no
 * caching between calls.
 */
package uz.myid.android.sdk

import android.widget.ImageView
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class AuthLogoLookup(private val screen: AuthScreen) : () -> ImageView {
    override fun invoke(): ImageView {
        return screen.findViewById(R.id.imgOrgLogo)
    }
}
