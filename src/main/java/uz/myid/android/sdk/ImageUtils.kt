/*
 * Helpers for image files: choose a compress format from a file's extension, rotate a decoded
 * bitmap to match the file's EXIF orientation, and write a bitmap back to disk, renaming the file
 * when the format changes.
 */
package uz.myid.android.sdk

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

fun File.getCompressFormat(): Bitmap.CompressFormat {
    // Matching ignores case, and any other extension, including none, falls back to JPEG.
    return when (extension.lowercase()) {
        "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
        "png" -> Bitmap.CompressFormat.PNG
        else -> Bitmap.CompressFormat.JPEG
    }
}

fun rotateBitmap(imageFile: File, bitmap: Bitmap): Bitmap {
    val exif = ExifInterface(imageFile.absolutePath)
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

    val matrix = Matrix()
    // Flips, undefined and normal orientations leave the matrix unrotated.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }

    return Bitmap.createBitmap(
        bitmap, 0, 0,
        bitmap.width, bitmap.height,
        matrix, true
    )
}

fun saveBitmap(newQuality: Int, format: Bitmap.CompressFormat, bitmap: Bitmap, imageFile: File): File {
    val oldFormat: Bitmap.CompressFormat = imageFile.getCompressFormat()
    val imageName: String = imageFile.absolutePath.substringBeforeLast(".")

    val newImageFile: File
    // The format is compared against the one implied by the old extension, so photo.png saved as
    // JPEG becomes photo.jpg, while photo.jpeg saved as JPEG keeps its own path.
    if (format == oldFormat) {
        newImageFile = imageFile
    } else {
        val newImageExtension = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
        newImageFile = File("$imageName.$newImageExtension")
    }

    // The old file is deleted even when the path is reused; the stream below recreates it.
    imageFile.delete()

    newImageFile.parentFile?.mkdirs()

    val fos = FileOutputStream(newImageFile.absolutePath)
    try {
        // PNG is lossless, so newQuality has no effect on it.
        bitmap.compress(format, newQuality, fos)
    } finally {
        // Flush and close run even when compress throws.
        fos.flush()
        fos.close()
    }
    return newImageFile
}
