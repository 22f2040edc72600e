package uz.myid.android.sdk

import android.os.CountDownTimer
import uz.myid.android.sdk.ui.component.FaceGraphicView

/**
 * Runs 1500 ms with a tick every 750 ms. It starts only once the face checks in
 * FaceStateFeedbackLambda pass, and it ends by calling the listener's onCountdownFinished.
 */
internal class HeadStraightTimer(private val view: FaceGraphicView) : CountDownTimer(1500, 750) {
    override fun onTick(millisUntilFinished: Long) {
        // Adds one interval before dividing. For example, 1400 ms left shows 2 and 700 ms left
        // shows 1.
        view.stateCode = ((millisUntilFinished + 750) / 750).toInt()
        val text = when (MyIdSettings.locale.language) {
            "ru" -> "Держитесь ровно"
            "en" -> "Keep straight"
            else -> "To'g'riga qarang"
        }
        view.showMessage(text, true)
    }

    override fun onFinish() {
        view.stateCode = 0
        view.isTimerRunning = false
        // A failed cancel is only logged, so the listener still gets onCountdownFinished.
        try {
            view.timer.cancel()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val text = when (MyIdSettings.locale.language) {
            "ru" -> "Держитесь ровно"
            "en" -> "Keep straight"
            else -> "To'g'riga qarang"
        }
        view.showMessage(text, true)
        view.cameraListener?.onCountdownFinished()
    }
}
