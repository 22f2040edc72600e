package uz.myid.android.sdk.ui.component

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.mlkit.vision.face.Face
import uz.myid.android.sdk.DetectionBoxView
import uz.myid.android.sdk.FaceStateFeedbackLambda
import uz.myid.android.sdk.HeadStraightTimer
import uz.myid.android.sdk.LayoutParamsFactory
import uz.myid.android.sdk.MyIdSettings
import uz.myid.android.sdk.ProgressListener
import uz.myid.android.sdk.ShapeOverlayView

/**
 * Camera overlay holding a shape overlay and the oval detection box; it throttles face checks and
 * forwards hint and error messages to the progress listener.
 */
class FaceGraphicView : FrameLayout {

    private val ovalViewLazy = lazy { DetectionBoxView(context) }
    private val ovalView get() = ovalViewLazy.value

    internal lateinit var timer: HeadStraightTimer

    constructor(context: Context) : super(context) {
        removeAllViews()
        // The overlay is added before the oval, so the oval draws on top of it.
        addView(ShapeOverlayView(context).apply {
            layoutParams = LayoutParamsFactory.createMatchParentParams(context)
        })
        addView(ovalView)
        // The timer is created last in every constructor; showMessage cancels it, so it must exist
        // before any message is shown.
        timer = HeadStraightTimer(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        removeAllViews()
        addView(ShapeOverlayView(context).apply {
            layoutParams = LayoutParamsFactory.createMatchParentParams(context)
        })
        addView(ovalView)
        timer = HeadStraightTimer(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        removeAllViews()
        addView(ShapeOverlayView(context).apply {
            layoutParams = LayoutParamsFactory.createMatchParentParams(context)
        })
        addView(ovalView)
        timer = HeadStraightTimer(this)
    }

    var isTimerRunning = false

    var stateCode = 0
    var lastDetectionTime = 0L
    internal var cameraListener: ProgressListener? = null

    fun setCameraListener(listener: ProgressListener) {
        cameraListener = listener
        showHint()
    }

    fun processFace(face: Face, detectionBox: RectF) {
        // Only check the face at most once every 250 ms
        val now = System.currentTimeMillis()
        // lastDetectionTime moves only when a frame is processed. Frames at 0, 100 and 260 ms: 0
        // and 260 are checked and 100 is dropped. The first frame always passes because the start
        // value is 0.
        val shouldProcess = if (now - lastDetectionTime < 250) {
            false
        } else {
            lastDetectionTime = now
            true
        }

        if (shouldProcess) {
            ovalView.checkDetectionBox(detectionBox, stateCode, FaceStateFeedbackLambda(this, face))
        }
    }

    /**
     * A null probability counts as 0, so the eye is treated as closed; exactly 0.5 counts as open.
     */
    fun isLeftEyeOpen(face: Face): Boolean {
        return (face.leftEyeOpenProbability ?: 0f) >= 0.5f
    }

    fun isRightEyeOpen(face: Face): Boolean {
        return (face.rightEyeOpenProbability ?: 0f) >= 0.5f
    }

    /**
     * All three head angles must lie within -12..12, bounds included.
     */
    fun isFaceFrontal(face: Face): Boolean {
        val limit = 12f
        return (face.headEulerAngleX in -limit..limit
                && face.headEulerAngleY in -limit..limit
                && face.headEulerAngleZ in -limit..limit)
    }

    /**
     * Drops the current face state: stops the countdown, resets the state code and shows the hint
     * again. The next frame is checked at once.
     */
    fun clear() {
        lastDetectionTime = 0L
        showHint()
    }

    fun showHint() {
        // Any language other than en or ru falls back to the Uzbek text.
        val hint = when (MyIdSettings.locale.language) {
            "en" -> "Make sure your face is in the dedicated space"
            "ru" -> "Убедитесь, что Ваше лицо находится в выделенном пространстве"
            else -> "Sizning yuzingiz belgilangan maydon ichida bo'lishini ta'minlang"
        }
        showMessage(hint, false)
        cameraListener?.onComplete()
    }

    fun showMessage(message: String, isSuccess: Boolean) {
        // A message that is not a success resets the state code and timeout flag and stops the
        // timer. An exception from cancel is printed and not rethrown.
        if (!isSuccess) {
            stateCode = 0
            isTimerRunning = false
            runCatching {
                timer.cancel()
            }.getOrElse {
                it.printStackTrace()
            }
        }
        // Other messages always report state code 0; success messages report whatever code is set
        // at that moment.
        cameraListener?.onProgress(message, stateCode)
        ovalView.apply {
            // The oval's error flag is kept as the inverse of isSuccess; redraw only when it changes
            if ((!this.showError || isSuccess) && (this.showError || !isSuccess)) {
                this.showError = !isSuccess
                postInvalidate()
            }
        }
    }

    companion object {
        @JvmField
        var frameCounter = 0
    }
}
