/*
 * Creates a new .zip temp file whose name begins with ZIP_ followed by the current epoch
 * milliseconds.
 */
package uz.myid.android.sdk

import java.io.File
import kotlinx.coroutines.CoroutineScope

class TempZipFileCreator : suspend (CoroutineScope) -> File {
    override suspend operator fun invoke(scope: CoroutineScope): File {
        return File.createTempFile("ZIP_${System.currentTimeMillis()}", ".zip")
    }
}
