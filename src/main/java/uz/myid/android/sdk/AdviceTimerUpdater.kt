package uz.myid.android.sdk

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

// Shows the time left until the next attempt, then enables the retry button once the timer has finished
class AdviceTimerUpdater(private val screen: IdentificationScreen) : suspend (TimerState) -> Unit {

    override suspend operator fun invoke(t: TimerState) {
        // A running timer with zero seconds left changes nothing until it reports finished.
        if (!t.finished && t.secondsRemaining > 0) {
            val s = FormatUtils.formatDuration(t.secondsRemaining)
            screen.contentAdvice.apply {
                buttonTryAgain.hide()
                // The duration is passed again so that only it is shown in bold.
                adviceThird.boldSubstring(
                    when {
                        MyIdSettings.locale.language == "en" -> "You can try again in $s"
                        MyIdSettings.locale.language == "ru" -> "Вы снова можете попробовать через $s"
                        else -> "$s dan keyin qayta urinib ko'rishingiz mumkin"
                    }, s
                )
            }
        } else if (t.finished) screen.contentAdvice.apply {
            adviceThird.text = when {
                MyIdSettings.locale.language == "en" -> "You can try again now"
                MyIdSettings.locale.language == "ru" -> "Вы снова можете попробовать сейчас"
                else -> "Qayta urinib ko'rishingiz mumkin"
            }
            buttonTryAgain.show()
            // The countdown state is cleared once the retry button is visible again.
            screen.viewModel.onEvent(ClearTimerEvent.instance)
        }
    }

}
