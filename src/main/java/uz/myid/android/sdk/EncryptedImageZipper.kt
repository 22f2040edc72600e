package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap
import androidx.core.net.toUri
import io.ktor.client.HttpClient
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod

internal class EncryptedImageZipper {
    private val httpClient: HttpClient by lazy {
        HttpClientFactory()
    }

    /**
     * The client this zipper's requests (authorizationFlow, TinyUploadFlow) go through.
     */
    val client: HttpClient get() = httpClient

    /**
     * Any failure along the way returns null instead of throwing.
     */
    suspend fun compressAndEncrypt(
        context: Context,
        image: Bitmap?,
        password: String?
    ): ByteArray? = runCatching {
        // Creating the temp file touches the disk, so it runs on the IO dispatcher. Only its
        // unique path is kept: zip4j creates the archive itself and rejects an empty file.
        val zipFile = withContext(Dispatchers.IO) {
            TempZipFileCreator()(this).apply { delete() }
        }

        val byteArray: ByteArray? = image?.let {
            ByteArrayOutputStream().use { stream ->
                it.compress(MyIdSettings.getCompressFormat(), 100, stream)
                stream.toByteArray()
            }
        }

        val inputStream = ByteArrayInputStream(byteArray)
        val zip4jFile = ZipFile(zipFile, password?.toCharArray())
        val params = ZipParameters().apply {
            isEncryptFiles = true
            // The entry is AES-256 encrypted with a key derived from the password given to
            // ZipFile.
            encryptionMethod = EncryptionMethod.AES
            aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
            fileNameInZip = "image.jpeg"
        }

        zip4jFile.addStream(inputStream, params)

        val uri = zip4jFile.file?.toUri() ?: throw IllegalStateException("Uri is null")

        // The finished archive is read back whole; a null stream gives null.
        context.contentResolver.openInputStream(uri)?.use { input ->
            input.readBytes()
        }
    }.getOrNull()
}
