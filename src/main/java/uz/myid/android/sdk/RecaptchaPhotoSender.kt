package uz.myid.android.sdk

import android.graphics.Bitmap
import com.google.android.recaptcha.RecaptchaAction
import kotlinx.coroutines.CoroutineScope
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

/**
 * The capture path while the screen is locked by the settings' frc flag: a reCAPTCHA token is
 * fetched from the client that checkRecaptchaForCapture set up and travels with the photo to the
 * view model. Without a client or a token the screen finishes with the error (result 103).
 */
internal class RecaptchaPhotoSender(
    private val screen: IdentificationScreen,
    private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val token = screen.recaptchaClient?.execute(RecaptchaAction.LOGIN)
            ?: Result.failure(IllegalStateException("reCAPTCHA client is not ready"))
        token.onSuccess { rcToken ->
            MyIdSettings.lastBitmap = bitmap
            // Delete failures are only printed, so the event below is still sent.
            runCatching { screen.deleteFile(MyIdSettings.imageFileName) }.onFailure { it.printStackTrace() }
            screen.viewModel.onEvent(SetBase64Params(screen, bitmap, screen.sensorTick, rcToken))
        }.onFailure {
            screen.showError(ErrorMapper.toMyIdResult(it).exception)
        }
    }
}
