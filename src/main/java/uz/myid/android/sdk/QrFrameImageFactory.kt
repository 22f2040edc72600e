/*
 * Creates a transparent ImageView showing the QR frame icon. Its layout params are meant for a
 * FrameLayout parent: the view takes the parent's full height, and its width follows the content.
 */
package uz.myid.android.sdk

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import uz.myid.android.sdk.ui.component.QrFrameView

internal class QrFrameImageFactory(private val frameView: QrFrameView) : Function0<ImageView> {
    override fun invoke(): ImageView = ImageView(frameView.context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Keeps the drawable's aspect ratio when it is scaled to fill that height.
        adjustViewBounds = true
        setBackgroundColor(Color.TRANSPARENT)
        setImageResource(R.drawable.myid_icon_qr_frame)
    }
}
