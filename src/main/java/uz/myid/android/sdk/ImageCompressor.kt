/*
 * Compresses an image by applying each configured step in order to a copy of it. Each step passes
 * the file through resolve until isValid accepts it. The result then goes to the next step.
 */
package uz.myid.android.sdk

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ImageCompressor(private val configurer: CompressionSteps.() -> Unit, private val context: Context, private val imageFile: File) :
    suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File = compress()

    fun compress(): File {
        val list = CompressionSteps().apply { configurer(this) }
        // The copy goes into a compressor folder under the cache dir and overwrites any file there
        // with the same name. Later steps work on this copy.
        val compressorFile = File(StringBuilder().append(context.cacheDir.path).append(File.separator).append("compressor").append(File.separator).append(imageFile.name).toString())
        return list.items.fold(imageFile.copyTo(compressorFile, overwrite = true)) { file, action -> var currentFile = file; while (!action.isValid(currentFile)) { currentFile = action.resolve(currentFile) }; currentFile }
    }
}
