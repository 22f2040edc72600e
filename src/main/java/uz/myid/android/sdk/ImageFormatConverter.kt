/*
 * A FileResolver that accepts an image file when it already uses the target compression format;
 * otherwise it decodes the file, passes it through rotateBitmap, and saves it with saveBitmap at
 * quality 100 in that format.
 */
package uz.myid.android.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

class ImageFormatConverter(private val format: Bitmap.CompressFormat) : FileResolver {
    override fun isValid(imageFile: File): Boolean = format == imageFile.getCompressFormat()

    override fun resolve(imageFile: File): File {
        val bitmap: Bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        return saveBitmap(100, format, rotateBitmap(imageFile, bitmap), imageFile)
    }
}
