package uz.myid.android.sdk

import android.content.Context
import java.io.File

class ImageCompressor(private val block: ItemList.() -> Unit, private val context: Context, private val imageFile: File) {
    fun compress(): File {
        val list = ItemList().apply { block(this) }
        val stringBuilder = StringBuilder()
        // The path is cacheDir/compressor/<name>. copyTo creates the parent folder.
        val compressorFile = File(stringBuilder.append(context.cacheDir.path).append(ImageUtils.separator).append("compressor").append(ImageUtils.separator).append(imageFile.name).toString())
        // Work runs on an overwritten copy, so imageFile stays untouched. Actions run in list
        // order, and each repeats resolve until isValid accepts the file.
        return list.items.fold(imageFile.copyTo(compressorFile, overwrite = true)) { file, action -> var currentFile = file; while (!action.isValid(file = currentFile)) { currentFile = action.resolve(file = currentFile) }; currentFile }
    }
}
