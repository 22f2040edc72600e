/*
 * Finds the identification screen's loading view by its contentLoading id each time it is invoked.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import uz.myid.android.sdk.ui.component.LoadingView

internal class LoadingViewProvider(private val screen: IdentificationScreen) : Function0<LoadingView> {
    override fun invoke(): LoadingView = screen.findViewById(R.id.contentLoading)
}
