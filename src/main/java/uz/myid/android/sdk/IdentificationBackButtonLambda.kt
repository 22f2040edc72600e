/*
 * Looks up the view with id btnBack on the IdentificationScreen each time it is invoked, returning
 * null when the screen has no such view.
 */
package uz.myid.android.sdk

import android.widget.ImageButton
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationBackButtonLambda(private val screen: IdentificationScreen) : Function0<ImageButton?> {
    override fun invoke(): ImageButton? {
        return screen.findViewById(R.id.btnBack)
    }
}
