/*
 * Writes image bytes to an app-private file named from the current time in milliseconds and
 * returns that file name. The extension follows the configured compress format.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap

object ImageFileSaver {
    @JvmStatic
    fun saveImage(context: Context, imageBytes: ByteArray): String {
        val compressFormat = MyIdSettings.getCompressFormat()
        // Any format other than PNG, WEBP included, gets the .jpg extension.
        val filename = "IMG_${System.currentTimeMillis()}." +
            if (compressFormat == Bitmap.CompressFormat.PNG) "png" else "jpg"
        try {
            context.openFileOutput(filename, Context.MODE_PRIVATE).use { it.write(imageBytes) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The caller must not go on with a missing or partial file.
            throw e
        }
        return filename
    }
}
