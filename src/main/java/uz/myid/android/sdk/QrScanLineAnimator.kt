/*
 * Starts an endless up-and-down slide of the QR frame's scanner bar once the frame image is laid
 * out, because its height sets the travel range.
 */
package uz.myid.android.sdk

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import uz.myid.android.sdk.ui.component.QrFrameView

class QrScanLineAnimator(private val frame: QrFrameView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters itself first, so later layout passes do not start another animator.
        frame.frameImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
        ObjectAnimator.ofFloat(
            frame.scannerBar,
            "translationY",
            frame.context.dpToPx(16).toFloat(),
            (frame.frameImage.height - frame.context.dpToPx(16)).toFloat()
        )
            .apply {
                // The bar runs from translationY 16 dp to the image height minus 16 dp and back,
                // 1600 ms each way.
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                duration = 1600
                start()
            }
    }
}
