/*
 * Returns the auth screen's back button, looked up by id on each call, or null if the layout lacks
 * it.
 */
package uz.myid.android.sdk

import android.widget.ImageButton
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class AuthBackButtonProvider(private val screen: AuthScreen) : () -> ImageButton? {
    override fun invoke(): ImageButton? {
        return screen.findViewById(R.id.btnBack)
    }
}
