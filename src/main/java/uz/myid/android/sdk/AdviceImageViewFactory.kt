/*
 * Builds a new transparent ImageView for an AdviceView on each call, using that view's context.
 */
package uz.myid.android.sdk

import android.graphics.Color
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import uz.myid.android.sdk.ui.component.AdviceView

internal class AdviceImageViewFactory(private val view: AdviceView) : Function0<ImageView>{
    override fun invoke(): ImageView {
        return ImageView(view.context).apply {
            // Params come from LayoutParamsFactory.createLinearParams with the new view's context,
            // and both width and height wrap the image's own size.
            layoutParams = LayoutParamsFactory.createLinearParams(
                context = context,
                width = WRAP_CONTENT,
                height = WRAP_CONTENT
            )

            // Fully transparent, so only the image shows.
            setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
