/*
 * Checks the insets on every frame of an inset animation and toggles the view. DISPATCH_MODE_STOP
 * keeps the animation from reaching the view's children.
 */
package uz.myid.android.sdk

import android.view.View
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

// Hides the view while the keyboard covers the screen and shows it again once the keyboard is gone
class ImeAnimationCallback(view: ImageView) :
    WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    val view: View = view

    override fun onProgress(
        insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // Keyboard bottom minus system-bar bottom, floored at zero: ime 800 and bars 48 give 752,
        // hiding the view, while 48 and 48 give 0, showing it.
        view.setVisible(
            Insets.max(
                Insets.subtract(
                    insets.getInsets(WindowInsetsCompat.Type.ime()),
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                ),
                Insets.NONE
            ).bottom <= 0
        )
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
    }

}
