/*
 * Small TextView and View helpers: fonts and start drawables from resources, bolding one
 * substring, switching visibility between VISIBLE and GONE, and click handlers wrapped in
 * DebouncedClickListener with 500L.
 */
package uz.myid.android.sdk

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import uz.myid.android.sdk.R

internal fun TextView.setFontFromRes(@FontRes resId: Int) {
    typeface = ResourcesCompat.getFont(context, resId)
}

internal fun TextView.setStartDrawable(@DrawableRes drawableRes: Int) {
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

/**
 * Only the first occurrence is bolded; if substring is absent, indexOf gives -1, setSpan throws,
 * and runCatching prints the error and leaves the text unchanged.
 */
internal fun TextView.boldSubstring(full: String, substring: String) {
    kotlin.runCatching {
        val text = SpannableStringBuilder(full)
        val bold = ResourcesCompat.getFont(this.context, R.font.myid_bold)
        val startIndex = full.indexOf(substring)
        val typefaceSpan = TypefaceStyleSpan(bold)
        text.setSpan(
            typefaceSpan,
            startIndex,
            startIndex + substring.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        this.text = text
    }.getOrElse { it.printStackTrace() }
}

internal fun View.setVisible(visible: Boolean) {
    // Hidden views use GONE, so they also give up their layout space.
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

internal fun View.show() = setVisible(true)
internal fun View.hide() = setVisible(false)

internal fun View.setOnClick(onClickAction: () -> Unit) {
    this.setOnClickListener(DebouncedClickListener(onClickAction, 500L))
}
