package uz.myid.android.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlin.math.roundToInt

/**
 * Caps the picture at width x height, keeping its aspect ratio and never enlarging it. Decoding
 * skips pixels in powers of two (inSampleSize) while the picture stays at least the cap's size;
 * the EXIF rotation is applied, the rest is scaled to fit exactly, and the file is rewritten in its
 * own format at full quality.
 */
internal class ImageDownsampler(private val width: Int, private val height: Int) : FileResolver {

    override fun isValid(file: File): Boolean {
        val bounds = readBounds(file)
        return bounds.outWidth <= width && bounds.outHeight <= height
    }

    override fun resolve(file: File): File {
        val bounds = readBounds(file)
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }
        val sampled = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        val upright = rotateBitmap(file, sampled)
        val scale = minOf(width.toFloat() / upright.width, height.toFloat() / upright.height, 1f)
        val scaled = Bitmap.createScaledBitmap(
            upright,
            (upright.width * scale).roundToInt().coerceAtLeast(1),
            (upright.height * scale).roundToInt().coerceAtLeast(1),
            true
        )
        return saveBitmap(100, file.getCompressFormat(), scaled, file)
    }

    private fun readBounds(file: File): BitmapFactory.Options =
        BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, this)
        }
}
