/*
 * A span that sets the given typeface on both the drawing and the measuring paint. It fakes bold
 * or italic when the paint's old style had them but the new typeface lacks them, and a null
 * typeface leaves the paint untouched.
 */
package uz.myid.android.sdk

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class TypefaceStyleSpan(typeface: Typeface?) : TypefaceSpan("") {
    private val typeface = typeface

    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        typeface ?: return

        val oldStyle = (paint.typeface?.style ?: 0)
        // For example, an old BOLD_ITALIC (3) paint with a new ITALIC (2) typeface leaves need as
        // 1, so only fake bold is applied.
        val need = oldStyle and (typeface.style.inv())

        if ((need and Typeface.BOLD) != 0) paint.isFakeBoldText = true

        if ((need and Typeface.ITALIC) != 0) paint.textSkewX = -0.25f

        paint.typeface = typeface
    }
}
