/*
 * Fills a multipart form for a job upload. The form gets an optional job_id text field and an
 * optional zip file part. Each part is skipped when its value is null, so with both values null
 * the form stays empty.
 */
package uz.myid.android.sdk

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully

internal class JobUploadFormAction(
    private val jobId: String?,
    private val zipData: ByteArray?,
) : (FormBuilder) -> Unit {

    override fun invoke(builder: FormBuilder) {
        jobId?.let {
            builder.append("job_id", it)
        }

        zipData?.let { data ->
            builder.append(
                "file",
                buildPacket { writeFully(data) },
                HeadersBuilder().apply {
                    append(HttpHeaders.ContentType, "application/zip")
                    // The file name embeds a millisecond timestamp, so two uploads built in the
                    // same millisecond share a name.
                    append(HttpHeaders.ContentDisposition, "filename=\"file_${System.currentTimeMillis()}.zip\"")
                }.build(),
            )
        }
    }
}
