/*
 * Turns the position checks for one detected face into feedback on a FaceGraphicView. It is called
 * with three flags about distance and framing, and it also asks the view whether the face is
 * frontal and whether both eyes are open. The first failing check is shown as a message in
 * Russian, English, or a default text for any other language. When every check passes, it starts
 * the view's countdown timer, with isTimerRunning as a guard so the timer starts only once.
 */
package uz.myid.android.sdk

import com.google.mlkit.vision.face.Face
import uz.myid.android.sdk.ui.component.FaceGraphicView

internal class FaceStateFeedbackLambda(private val view: FaceGraphicView, private val face: Face) : Function3<Boolean, Boolean, Boolean, Unit> {
    override fun invoke(inFrame: Boolean, tooFar: Boolean, tooClose: Boolean) {
        // Both checks run on every call, even when an earlier flag already decides which message
        // is shown.
        val isStraight = view.isFaceFrontal(face)
        val eyesOpen = view.isLeftEyeOpen(face) && view.isRightEyeOpen(face)
        // The branch order sets the priority: distance, then framing, then head pose, then eyes.
        // For example, a face that is too far and also out of frame gets only the move-closer
        // message, and tooFar wins if both distance flags are true.
        when {
            tooFar -> view.showMessage(
                message = when (MyIdSettings.locale.language) {
                    "ru" -> "Подойдите ближе"
                    "en" -> "Come closer"
                    else -> "Kameraga yaqinroq keling"
                }, false
            )

            tooClose -> view.showMessage(
                message = when (MyIdSettings.locale.language) {
                    "ru" -> "Отойдите дальше"
                    "en" -> "Move away from camera"
                    else -> "Kameradan uzoqroq turing"
                }, false
            )

            !inFrame -> view.showMessage(
                message = when (MyIdSettings.locale.language) {
                    "ru" -> "Убедитесь, что Ваше лицо находится в выделенном пространстве"
                    "en" -> "Make sure your face is in the dedicated space"
                    else -> "Sizning yuzingiz belgilangan maydon ichida bo'lishini ta'minlang"
                }, false
            )

            !isStraight -> view.showMessage(
                message = when (MyIdSettings.locale.language) {
                    "ru" -> "Держите голову прямо"
                    "en" -> "Keep your head straight"
                    else -> "Boshingizni tekis tuting"
                }, false
            )

            !eyesOpen -> view.showMessage(
                message = when (MyIdSettings.locale.language) {
                    "ru" -> "Убедитесь, что Ваши глаза открыты"
                    "en" -> "Make sure your eyes are opened"
                    else -> "Ko'zlaringiz ochiq ekanligiga ishonch hosil qiling"
                }, false
            )

            else -> {
                // The flag stops every later passing frame from restarting the countdown until
                // something sets isTimerRunning back to false.
                if (!view.isTimerRunning) {
                    view.isTimerRunning = true
                    try {
                        // Cancelling first clears any pending countdown before a fresh one starts.
                        view.timer.cancel()
                        view.timer.start()
                    } catch (e: Throwable) {
                        // A failure is only printed, so feedback for later frames keeps running.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
