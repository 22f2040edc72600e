package uz.myid.android.sdk

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout

object LayoutParamsFactory {
    /**
     * Sizes and margins are given in dp and converted for this context.
     */
    fun createLinearParams(
        context: Context,
        width: Int,
        height: Int,
        marginStart: Int = 0,
        marginTop: Int = 0,
        marginBottom: Int = 0,
    ): LinearLayout.LayoutParams {
        // Negative sizes (MATCH_PARENT, WRAP_CONTENT) are passed through unconverted
        return LinearLayout.LayoutParams(
            if (width >= 0) dpToPx(context, width) else width,
            if (height >= 0) dpToPx(context, height) else height
        ).apply {
            // Margins are converted from dp too. The end margin is always zero.
            setMargins(
                dpToPx(context, marginStart),
                dpToPx(context, marginTop),
                dpToPx(context, 0),
                dpToPx(context, marginBottom)
            )
        }
    }

    /**
     * The context is unused. Both dimensions fill the parent.
     */
    fun createMatchParentParams(context: Context): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }
}
