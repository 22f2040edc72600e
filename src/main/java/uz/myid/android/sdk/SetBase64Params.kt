package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap

/**
 * The captured photo to upload, with the sensor tick count and the reCAPTCHA token (null when
 * the capture was not locked).
 */
internal class SetBase64Params(
    screen: Context,
    bitmap: Bitmap,
    tick: Int,
    val rcToken: String?
) : IdentificationEvent() {
    val context: Context = screen
    val imageBitmap: Bitmap = bitmap
    val sensorEventChangedCount: Int = tick
}
