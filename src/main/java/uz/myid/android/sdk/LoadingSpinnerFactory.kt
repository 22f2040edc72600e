/*
 * Creates an indeterminate ProgressBar for a LoadingView. It is sized 64 by 64 through
 * createLinearParams and drawn with the SDK's own progress shape instead of the platform default.
 */
package uz.myid.android.sdk

import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import uz.myid.android.sdk.LayoutParamsFactory.createLinearParams
import uz.myid.android.sdk.ui.component.LoadingView

internal class LoadingSpinnerFactory(private val view: LoadingView) : () -> ProgressBar {
    override fun invoke(): ProgressBar {
        return ProgressBar(view.context).apply {
            layoutParams = createLinearParams(
                context,
                width = 64,
                height = 64
            )
            isIndeterminate = true
            indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.myid_shape_progress)
        }
    }
}
