/*
 * Stacks a frame image and a scanner bar in a FrameLayout and hooks an animator to the frame's
 * layout passes.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import uz.myid.android.sdk.QrFrameImageFactory
import uz.myid.android.sdk.QrScannerBarFactory
import uz.myid.android.sdk.QrScanLineAnimator

class QrFrameView : FrameLayout {

    /**
     * Both lazy holders and their getters are public, so other code can reach the frame and the
     * bar directly.
     */
    val frameImageLazy = lazy(QrFrameImageFactory(this))
    val frameImage get() = frameImageLazy.value
    val scannerBarLazy = lazy(QrScannerBarFactory(this))
    val scannerBar get() = scannerBarLazy.value

    constructor(context: Context) : super(context) {
        removeAllViews()
        addView(frameImage)
        addView(scannerBar)
        // The listener is registered after both children are added and runs on global layout
        // passes until removed, so the animator sees the frame after each layout.
        frameImage.viewTreeObserver.addOnGlobalLayoutListener(QrScanLineAnimator(this))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        removeAllViews()
        addView(frameImage)
        addView(scannerBar)
        frameImage.viewTreeObserver.addOnGlobalLayoutListener(QrScanLineAnimator(this))
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        removeAllViews()
        addView(frameImage)
        addView(scannerBar)
        frameImage.viewTreeObserver.addOnGlobalLayoutListener(QrScanLineAnimator(this))
    }
}
