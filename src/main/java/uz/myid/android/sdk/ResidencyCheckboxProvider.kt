/*
 * Finds the auth screen's residency checkbox by id and gives null when the layout has none.
 */
package uz.myid.android.sdk

import android.widget.CheckBox
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class ResidencyCheckboxProvider(private val screen: AuthScreen) : Function0<CheckBox?> {
    override fun invoke(): CheckBox? = screen.findViewById(R.id.residencyCheckbox)
}
