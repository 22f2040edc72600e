/*
 * Returns the screen's contentPreview ConstraintLayout, looking it up by id on every call rather
 * than caching it.
 */
package uz.myid.android.sdk

import androidx.constraintlayout.widget.ConstraintLayout
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class ContentPreviewLookup(private val screen: IdentificationScreen) : () -> ConstraintLayout {
    override fun invoke(): ConstraintLayout = screen.findViewById(R.id.contentPreview)
}
