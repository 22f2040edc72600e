/*
 * Each step feeds the next: the upright bitmap is encoded to bytes, ImageFileSaver's returned name
 * is stored in MyIdSettings.imageFileName, and ImageCompressor then reads that same name under
 * filesDir.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Rotates the captured frame upright, saves it, compresses the saved file and decodes the result; null on any failure but cancellation
class CaptureImageSaver(private val context: Context, private val imageProxy: ImageProxy) :
    suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? = try {

        val bitmapImage = imageProxy.toBitmap()
        // With rotationDegrees 90, a 640x480 frame becomes a 480x640 bitmap.
        val matrix = Matrix().apply { postRotate(imageProxy.imageInfo.rotationDegrees.toFloat()) }

        // createBitmap may hand back the source itself when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        val rotatedBitmap = Bitmap.createBitmap(
            bitmapImage, 0, 0, bitmapImage.width, bitmapImage.height, matrix, true
        ).also { if (it != bitmapImage) bitmapImage.recycle() }

        MyIdSettings.imageFileName = ImageFileSaver.saveImage(
            context = context,
            imageBytes = ByteArrayOutputStream().use {
                // Quality 100 asks for the least lossy encoding; lossless formats such as PNG
                // ignore it.
                rotatedBitmap.compress(MyIdSettings.getCompressFormat(), 100, it)
                it.toByteArray()
            })

        // The compressor runs on the IO dispatcher and yields a file; decodeFile returns null if
        // that file cannot be decoded, so the result is null then too.
        BitmapFactory.decodeFile(
            withContext(
                Dispatchers.IO,
                ImageCompressor(
                    configurer = ImageCompressionConfigurer(
                        size = MyIdSettings.getPreviewSize(context)
                    ), context = context,
                    imageFile = File(context.filesDir, MyIdSettings.imageFileName)
                )
            ).absolutePath
        )

    } catch (e: CancellationException) {
        // A cancelled scope stops the caller too; it is not a failed capture.
        throw e
    } catch (e: Throwable) {
        null
    }
}
