/*
 * Paints an opaque white layer over the whole view with a transparent hole in the frame shape. The
 * hole is an ellipse or a circle, as MyIdSettings.cameraShape chooses, using the same margins as
 * DetectionBoxView.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import uz.myid.android.sdk.capture.model.MyIdCameraShape

internal class ShapeOverlayView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    constructor(context: Context) : this(context, null, 0)

    private fun setShapeCircle(canvas: Canvas) {
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), getRadius(), paint)
    }

    private fun setShapeEllipse(canvas: Canvas) {
        val left = getStrokeWidth()
        val top = getStrokeWidth()
        val right = width - getStrokeWidth()
        val bottom = height - 3 * getStrokeWidth()

        canvas.drawOval(left, top, right, bottom, paint)
    }

    private fun getRadius(): Float {
        return (width / 2 - getStrokeWidth())
    }

    /**
     * The 8 dp margin matches DetectionBoxView, so the hole lines up with its outline.
     */
    private fun getStrokeWidth(): Float = UiUtils.dpToPx(context, 8).toFloat()

    override fun dispatchDraw(canvas: Canvas) {
        // The offscreen layer is what lets CLEAR cut a hole: cleared pixels become transparent
        // when the layer is composited.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)

        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.alpha = 0xFF
        // The white fill covers the whole layer, children included, before the hole is cut.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        paint.style = Paint.Style.FILL
        // With CLEAR, drawing the shape erases layer pixels to transparent instead of painting.
        paint.xfermode = clearMode

        if (MyIdSettings.cameraShape == MyIdCameraShape.ELLIPSE) setShapeEllipse(canvas) else setShapeCircle(canvas)

        // Restoring composites the layer. The xfermode is reset afterwards so the next pass's
        // white fill paints normally.
        canvas.restoreToCount(count)
        paint.xfermode = null
    }
}
