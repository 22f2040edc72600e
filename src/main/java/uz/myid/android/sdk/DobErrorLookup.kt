/*
 * Finds the tvErrorDob TextView in the auth screen's view tree on each call.
 */
package uz.myid.android.sdk

import android.widget.TextView
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class DobErrorLookup(private val screen: AuthScreen) : Function0<TextView> {
    override fun invoke(): TextView =
        screen.findViewById(R.id.tvErrorDob)
}
