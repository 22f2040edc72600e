/*
 * Runs the action on a click unless the same view was clicked within debounceMillis before. Times
 * are kept per view in a WeakHashMap, so the listener does not keep views alive.
 */
package uz.myid.android.sdk

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

class DebouncedClickListener(private val onClickAction: () -> Unit, private val debounceMillis: Long) : View.OnClickListener {
    private val lastClickTimes = WeakHashMap<View, Long>()
    override fun onClick(clickedView: View) {
        val lastClickTime = lastClickTimes[clickedView]
        val now = SystemClock.uptimeMillis()


        // The time is stored even for suppressed clicks, so rapid clicks keep extending the quiet
        // period. With 500 ms, clicks at 0, 300, 600 and 1200 run the action only at 0 and 1200.
        lastClickTimes[clickedView] = now
        if (lastClickTime == null || now - lastClickTime > debounceMillis) {
            onClickAction()
        }
    }
}
