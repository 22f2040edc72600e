/*
 * On each invocation, looks up the imgPoweredBy image view on the identification screen and
 * returns it.
 */
package uz.myid.android.sdk

import android.widget.ImageView
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class PoweredByProvider(private val screen: IdentificationScreen) : () -> ImageView {
    override fun invoke(): ImageView = screen.findViewById(R.id.imgPoweredBy)
}
