package uz.myid.android.sdk

import android.view.View
import android.view.Window
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view it is set on (on top of its own padding) by the system bars and the keyboard. The window is laid out edge to
 * edge so these insets reach the view. While the keyboard animates, its inset is left out and
 * applied once the animation ends, so the content does not jump ahead of the keyboard.
 */
internal class WindowInsetsListener(window: Window) :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener {

    private var view: View? = null
    private var lastInsets: WindowInsetsCompat? = null
    private var imeAnimating = false
    // The view's own padding from the layout, kept under the insets.
    private var basePadding: IntArray? = null

    init {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view = v
        lastInsets = insets
        val base = basePadding ?: intArrayOf(v.paddingLeft, v.paddingTop, v.paddingRight, v.paddingBottom)
            .also { basePadding = it }
        val types = if (imeAnimating) WindowInsetsCompat.Type.systemBars()
        else WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        val padding = insets.getInsets(types)
        v.setPadding(
            base[0] + padding.left, base[1] + padding.top, base[2] + padding.right, base[3] + padding.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            imeAnimating = true
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat = insets

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (imeAnimating && animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            imeAnimating = false
            val v = view
            val insets = lastInsets
            if (v != null && insets != null) {
                ViewCompat.dispatchApplyWindowInsets(v, insets)
            }
        }
    }
}
