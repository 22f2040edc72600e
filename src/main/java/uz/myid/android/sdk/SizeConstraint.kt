package uz.myid.android.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Brings the file under [maxFileSize] bytes by re-encoding it at falling quality: 100 - stepSize,
 * 100 - 2 * stepSize, ... never below [minQuality], at most [maxIteration] times. PNG ignores the
 * quality setting, so a PNG file is taken as it is.
 */
internal class SizeConstraint(
    private val stepSize: Int,
    private val maxIteration: Int,
    private val minQuality: Int,
    private val maxFileSize: Long = MAX_FILE_SIZE,
) : FileResolver {
    private var iteration = 0

    override fun isValid(file: File): Boolean =
        file.length() <= maxFileSize ||
            iteration >= maxIteration ||
            file.getCompressFormat() == Bitmap.CompressFormat.PNG

    override fun resolve(file: File): File {
        iteration++
        val quality = maxOf(100 - iteration * stepSize, minQuality)
        return saveBitmap(quality, file.getCompressFormat(), BitmapFactory.decodeFile(file.absolutePath), file)
    }

    companion object {
        /** 1 MiB: the largest photo file the upload takes without further compression. */
        const val MAX_FILE_SIZE = 1024L * 1024L
    }
}
