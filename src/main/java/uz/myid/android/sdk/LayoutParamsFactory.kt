/*
 * Builds layout params in pixels from sizes given in dp: linear-layout params with optional
 * margins, and full-size frame-layout params. A Context extension forwards to the same linear
 * builder.
 */
package uz.myid.android.sdk

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout

object LayoutParamsFactory {
    /**
     * A width or height of 0 or more goes through UiUtils.dpToPx, while a negative size is kept as
     * is. For example, width 16 with height WRAP_CONTENT gives dpToPx(16) by WRAP_CONTENT. All
     * four margins default to 0 and are converted on every call.
     */
    fun createLinearParams(
        context: Context,
        width: Int,
        height: Int,
        marginStart: Int = 0,
        marginTop: Int = 0,
        marginEnd: Int = 0,
        marginBottom: Int = 0,
    ): LinearLayout.LayoutParams {
        // Negative sizes (MATCH_PARENT, WRAP_CONTENT) are passed through unconverted
        return LinearLayout.LayoutParams(
            if (width >= 0) UiUtils.dpToPx(context, width) else width,
            if (height >= 0) UiUtils.dpToPx(context, height) else height
        ).apply {
            // Margins are converted from dp too.
            setMargins(
                UiUtils.dpToPx(context, marginStart),
                UiUtils.dpToPx(context, marginTop),
                UiUtils.dpToPx(context, marginEnd),
                UiUtils.dpToPx(context, marginBottom)
            )
        }
    }

    /**
     * Both sizes are the MATCH_PARENT constant with no margins, so no dp conversion is done here.
     */
    fun createMatchParentParams(context: Context): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }
}

/** Receiver form of [LayoutParamsFactory.createLinearParams]. */
internal fun Context.createLinearParams(
    width: Int,
    height: Int,
    marginStart: Int = 0,
    marginTop: Int = 0,
    marginEnd: Int = 0,
    marginBottom: Int = 0,
): LinearLayout.LayoutParams =
    LayoutParamsFactory.createLinearParams(this, width, height, marginStart, marginTop, marginEnd, marginBottom)
