/*
 * Creates a new MyIdException with code 20 for a bad or blurry image. The message is in Russian or
 * English for those locales, and in Uzbek for any other language.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.capture.MyIdException

internal object BadImageExceptionFactory : () -> MyIdException {
    override fun invoke(): MyIdException {
        val message = when (MyIdSettings.locale.language) {
            "en" -> "Bad or blurry image"
            "ru" -> "Размытая фотография"
            else -> "Sur'atning sifati past yoki sur'at xira"
        }
        return MyIdException(message, 20)
    }
}
