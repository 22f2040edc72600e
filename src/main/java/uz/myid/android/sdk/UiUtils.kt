/*
 * Context extensions for building the SDK's views in code: converting dp to pixels, looking up
 * colors, loading the scale state-list animator, making white rounded rectangles, and making a
 * plain TextView with the regular font, 16sp black text and no caps transform.
 */
package uz.myid.android.sdk

import android.animation.AnimatorInflater
import android.animation.StateListAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

fun Context.dpToPx(dp: Int): Int {
    // Multiplies by the screen density and truncates toward zero, so 16dp at density 2.75 gives 44
    // and 1dp at density 0.75 gives 0.
    return (dp * resources.displayMetrics.density).toInt()
}

fun Context.resolveColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.loadScaleAnimator(): StateListAnimator? =
    AnimatorInflater.loadStateListAnimator(this, R.animator.myid_scale_animator)


fun Context.createCornerDrawable(radiusDp: Int): GradientDrawable =
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // The radius goes through dpToPx, so it is cut to whole pixels before it becomes a float.
        cornerRadius = dpToPx(radiusDp).toFloat()
        setColor(Color.WHITE)
    }


fun Context.createDefaultTextView(): TextView =
    TextView(this).apply {
        typeface =
            ResourcesCompat.getFont(context, R.font.myid_regular)
        includeFontPadding = false
        isAllCaps = false
        setTextColor(Color.BLACK)
        textSize = 16f
    }

/**
 * Parameter forms of the extensions above, for callers that write `UiUtils.x(context, …)`.
 */
internal object UiUtils {
    fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

    fun resolveColor(context: Context, @ColorRes colorResId: Int): Int = context.resolveColor(colorResId)

    fun createMyIdTextView(context: Context): TextView = context.createDefaultTextView()

    fun createCornerDrawable(context: Context, radiusDp: Int): GradientDrawable =
        context.createCornerDrawable(radiusDp)
}
