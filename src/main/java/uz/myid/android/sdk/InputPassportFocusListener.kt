package uz.myid.android.sdk

import uz.myid.android.sdk.core.util.PassportHelper
import uz.myid.android.sdk.presentation.auth.AuthScreen

/**
 * The passport field's twin of DobErrorUpdater: when the field loses focus with data that is
 * neither a passport nor a PINFL, the error label shows; gaining focus hides it.
 */
internal class InputPassportFocusListener(private val screen: AuthScreen) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        val passportData = screen.viewModel.uiState.value.passportData
        val message = if (PassportHelper.isValidDocument(passportData)) "" else {
            when (MyIdSettings.locale.language) {
                "en" -> "Either passport (9 characters) or PINFL (14 characters) should be entered"
                "ru" -> "Пожалуйста введите реквизиты паспорта (9 символов), либо ПИНФЛ (14 символов)"
                else -> "Iltimos pasport ma'lumotlarini (9 belgi) yoki JSHSHIRni (14 belgi) kiriting"
            }
        }
        screen.tvErrorPassport.setVisible(hasFocus.not() && message.isNotEmpty())
        screen.tvErrorPassport.text = message
    }
}
