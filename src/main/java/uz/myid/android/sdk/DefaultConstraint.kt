package uz.myid.android.sdk

import android.graphics.BitmapFactory
import java.io.File

/**
 * One plain re-encode of the picture in its own format at [quality], with the EXIF rotation
 * applied. It runs once per compression (a new chain is built for each one).
 */
internal class DefaultConstraint(private val quality: Int = 80) : FileResolver {
    private var resolved = false

    override fun isValid(file: File): Boolean = resolved

    override fun resolve(file: File): File {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        return saveBitmap(quality, file.getCompressFormat(), rotateBitmap(file, bitmap), file)
            .also { resolved = true }
    }
}
