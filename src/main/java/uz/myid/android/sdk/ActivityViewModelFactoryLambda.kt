/*
 * Supplies the activity's default ViewModel factory as a zero-argument function, reading it from
 * the activity each time it is invoked.
 */
package uz.myid.android.sdk

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryLambda(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
