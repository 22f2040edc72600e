/*
 * Returns the auth screen's title text view, looked up by id each call, or null when absent.
 */
package uz.myid.android.sdk

import android.widget.TextView
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class TitleViewProvider(private val screen: AuthScreen) : () -> TextView? {
    override fun invoke(): TextView? {
        return screen.findViewById(R.id.tvTitle)
    }
}
