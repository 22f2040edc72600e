/*
 * Returns the AuthScreen's contentParent LinearLayout, looked up by view id on each call.
 */
package uz.myid.android.sdk

import android.widget.LinearLayout
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class AuthContentParentGetter(private val screen: AuthScreen) : () -> LinearLayout {
    override operator fun invoke(): LinearLayout = screen.findViewById(R.id.contentParent)
}
