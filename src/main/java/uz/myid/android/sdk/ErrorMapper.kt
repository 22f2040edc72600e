/*
 * Turns failures into MyIdException values whose messages follow the current SDK language, which
 * is en, ru or a third default. toMyIdResult wraps a thrown error in a Failure. buildException
 * builds the exception from a server status message and error code. Both fall back to code 103.
 */
package uz.myid.android.sdk

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import uz.myid.android.sdk.capture.MyIdException

internal object ErrorMapper {
    fun toMyIdResult(e: Throwable): Failure {
        // The first three exception types are all subtypes of IOException and get the same
        // connection-error text as the IOException branch. Any other throwable gets the
        // internal-error text.
        val message = when (e) {
            is SocketTimeoutException -> when (MyIdSettings.locale.language) {
                "en" -> "Connection error. Please try again later"
                "ru" -> "Просим проверить интернет соединение и повторить снова"
                else -> "Internet aloqangizni tekshiring va qaytadan urinib ko'ring"
            }
            is ConnectException -> when (MyIdSettings.locale.language) {
                "en" -> "Connection error. Please try again later"
                "ru" -> "Просим проверить интернет соединение и повторить снова"
                else -> "Internet aloqangizni tekshiring va qaytadan urinib ko'ring"
            }
            is UnknownHostException -> when (MyIdSettings.locale.language) {
                "en" -> "Connection error. Please try again later"
                "ru" -> "Просим проверить интернет соединение и повторить снова"
                else -> "Internet aloqangizni tekshiring va qaytadan urinib ko'ring"
            }
            is IOException -> when (MyIdSettings.locale.language) {
                "en" -> "Connection error. Please try again later"
                "ru" -> "Просим проверить интернет соединение и повторить снова"
                else -> "Internet aloqangizni tekshiring va qaytadan urinib ko'ring"
            }
            else -> {
                // A null message leaves empty parentheses at the end of the text.
                val t = e.message
                when (MyIdSettings.locale.language) {
                    "en" -> "MyID internal error. Call the number 00 0000000 (${t ?: ""})"
                    "ru" -> "Внутренняя ошибка. Обратитесь по номеру 00 0000000 (${t ?: ""})"
                    else -> "MyID ichki xatolik. 00 0000000 raqam orqali bog'laning (${t ?: ""})"
                }
            }
        }
        // Every throwable gets code 103, whatever its type.
        return Failure(exception = MyIdException(message, 103))
    }

    fun buildException(statusMessage: String?, error: Int?): MyIdException {
        var text = statusMessage ?: ""
        // A null, empty or whitespace-only status message is replaced with the internal-error
        // text. That text repeats the blank original inside the parentheses.
        if (text.isBlank()) {
            text = when (MyIdSettings.locale.language) {
                "en" -> "MyID internal error. Call the number 00 0000000 (${statusMessage ?: ""})"
                "ru" -> "Внутренняя ошибка. Обратитесь по номеру 00 0000000 (${statusMessage ?: ""})"
                else -> "MyID ichki xatolik. 00 0000000 raqam orqali bog'laning (${statusMessage ?: ""})"
            }
        }
        if (text.isEmpty()) {
            text = when (MyIdSettings.locale.language) {
                "en" -> "Invalid request. Call the number 00 0000000"
                "ru" -> "В запросе не переданы необходимые параметры. Обратитесь по номер 00 0000000"
                else -> "Barcha kerakli parametrlar so'rovda yuborilmadi. 00 0000000 raqam orqali bog'laning"
            }
        }
        // A null error code becomes 103, the same code toMyIdResult uses.
        return MyIdException(text, error ?: 103)
    }
}
