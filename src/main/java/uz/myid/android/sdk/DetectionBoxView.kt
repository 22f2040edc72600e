/*
 * Draws the outline of the camera frame and checks whether a detected face box fits it. The
 * outline is an ellipse or a circle, as MyIdSettings.cameraShape chooses. onDraw strokes the
 * outline in the error color while showError is true and in the success color otherwise. Setting
 * showError does not invalidate, so the color changes only at the next draw. checkDetectionBox
 * measures the box against the same geometry and reports three flags to the callback.
 */
package uz.myid.android.sdk

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import uz.myid.android.sdk.capture.model.MyIdCameraShape

internal class DetectionBoxView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    View(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null, 0)

    var showError = true
    /**
     * Both colors are resolved once, on first use, through their provider lambdas.
     */
    private val successColor by lazy(SuccessColorProvider(context))
    private val errorColor by lazy(ErrorColorProvider(context))

    private fun getColorSuccess(): Int {
        return successColor
    }

    private fun getColorError(): Int {
        return errorColor
    }

    private fun getRadius(): Float {
        // Leaves one stroke width of margin: a 400 px wide view with a 24 px stroke gives 200 - 24
        // = 176.
        return (width / 2 - getStrokeWidth())
    }

    private fun getStrokeWidth(): Float = UiUtils.dpToPx(context, 8).toFloat()

    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            val paint = Paint()
            paint.color = if (showError) getColorError() else getColorSuccess()
            paint.alpha = 0xFF
            // The painted line is a fixed 8 px, unlike the 8 dp margin used for geometry.
            paint.strokeWidth = 8.0f
            paint.style = Paint.Style.STROKE
            if (MyIdSettings.cameraShape == MyIdCameraShape.ELLIPSE) {
                val left = getStrokeWidth()
                val top = getStrokeWidth()
                val right = it.width - getStrokeWidth()
                // The bottom is raised by three stroke widths, leaving extra space below the
                // ellipse.
                val bottom = it.height - 3 * getStrokeWidth()
                it.drawOval(left, top, right, bottom, paint)
            } else {
                it.drawCircle(
                    (it.width / 2).toFloat(),
                    (it.height / 2).toFloat(),
                    getRadius(),
                    paint
                )
            }
        }
        super.onDraw(canvas)
    }

    fun checkDetectionBox(detectionBox: RectF, statusCode: Int, onAction: FaceStateFeedbackLambda) {
        val top = detectionBox.top
        val right = detectionBox.right
        val bottom = detectionBox.bottom
        val left = detectionBox.left

        val offset = getStrokeWidth()
        var innerRadius = 0f
        var outerRadius = 0f
        var innerOffset = 0f
        var outerOffset = 0f

        // For the ellipse, the offsets become its top and bottom edges and outerRadius its right
        // edge.
        if (MyIdSettings.cameraShape == MyIdCameraShape.ELLIPSE) {
            innerOffset = offset
            innerRadius = offset
            outerOffset = height - 3 * offset
            outerRadius = width - offset
        } else {
            // For the circle, the offsets are the circle's top and bottom, and outerRadius is the
            // right limit.
            innerOffset = height / 2 - getRadius()
            innerRadius = width - offset
            outerOffset = height / 2 + getRadius()
            outerRadius = innerRadius
        }

        // The face must fit inside the frame only in portrait orientation
        val isPortraitOrientation =
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // In portrait, every box edge must lie within the shape's bounding rectangle; in landscape
        // the position always passes.
        val hasBounds = if (isPortraitOrientation) {
            top >= innerOffset && bottom <= outerOffset && left >= offset && right <= outerRadius
        } else {
            true
        }

        // Size is the box height as a fraction of the view height: a 600 px box in a 1000 px view
        // gives 0.6.
        val boxScale = detectionBox.height() / height

        var minScale = when (MyIdSettings.cameraShape) {
            MyIdCameraShape.CIRCLE -> 0.65f
            MyIdCameraShape.ELLIPSE -> 0.6f
        }

        // Status codes 1 and 2 widen the band at both ends, so a circle accepts 0.60 to 1.05
        // instead of 0.65 to 1.0.
        if (statusCode in 1..2) minScale -= 0.05f

        val maxScale = if (statusCode in 1..2) 1.05f else 1.0f

        // Both bounds are inclusive: for an ellipse with other codes, exactly 0.6 counts as too
        // far.
        val tooFar = boxScale <= minScale
        val tooClose = boxScale >= maxScale

        onAction(hasBounds, tooFar, tooClose)
    }
}
