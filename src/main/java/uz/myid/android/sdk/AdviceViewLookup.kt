/*
 * Finds the AdviceView with id contentAdvice in an IdentificationScreen each time it is invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import uz.myid.android.sdk.ui.component.AdviceView

internal class AdviceViewLookup(private val screen: IdentificationScreen) : Function0<AdviceView> {
    override fun invoke(): AdviceView {
        return screen.findViewById<AdviceView>(R.id.contentAdvice)
    }
}
