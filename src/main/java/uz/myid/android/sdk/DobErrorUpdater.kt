/*
 * Shows or hides the date-of-birth error label on the auth screen, picking a message in the
 * current locale from the date of birth held in the view model's UI state.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.core.util.DateHelper
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class DobErrorUpdater(private val screen: AuthScreen) : (Boolean) -> Unit {
    override fun invoke(isCorrect: Boolean) {
        val dob = screen.viewModel.uiState.value.dateOfBirth
        // Checks run in order (empty, then format, then minimum age), and the first one that fails
        // picks the message; a date that passes all three gives an empty message.
        val message = if (dob.isEmpty()) {
            // Only "en" and "ru" select their own texts; any other language, including an unset
            // one, gets the third text.
            when (MyIdSettings.locale.language) {
                "en" -> "Date of birth should not be empty"
                "ru" -> "Укажите дату рождения"
                else -> "Tug'ilgan sanani kiriting"
            }
        } else if (!DateHelper.isValidDate(dob)) {
            when (MyIdSettings.locale.language) {
                "en" -> "Incorrect format of date of birth"
                "ru" -> "Неверный формат даты рождения"
                else -> "Tug'ilgan sana formati noto'g'ri"
            }
        } else if (!DateHelper.isPersonDate(dob, MyIdSettings.minAge)) {
            // The same MyIdSettings.minAge value given to isPersonDate is put into the message, so
            // both stay in step.
            val minAge = MyIdSettings.minAge
            when (MyIdSettings.locale.language) {
                "en" -> "Users under age of $minAge cannot use this service"
                "ru" -> "Пользователи младше $minAge лет не могут воспользоваться сервисом"
                else -> "$minAge yoshdan kichik foydalanuvchilar xizmatdan foydalana olmaydi"
            }
        } else ""
        // The label is visible only when isCorrect is false and a message exists, so a date that
        // passes every check stays hidden even with isCorrect false; the text is set even when the
        // label is hidden.
        screen.tvErrorDob.setVisible(isCorrect.not() && message.isNotEmpty())
        screen.tvErrorDob.text = message
    }
}
