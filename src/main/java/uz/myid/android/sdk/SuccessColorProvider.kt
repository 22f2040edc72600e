/*
 * Resolves the SDK success color resource to a color int for the given context.
 */
package uz.myid.android.sdk

import android.content.Context

internal class SuccessColorProvider(private val context: Context) : Function0<Int> {
    override fun invoke(): Int = UiUtils.resolveColor(context = context, colorResId = R.color.myidColorSuccess)
}
