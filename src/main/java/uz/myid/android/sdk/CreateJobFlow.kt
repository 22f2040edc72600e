/*
 * Builds the job request as nested JSON from the JobRequest and its device details, then encrypts
 * it and posts it to the job endpoint. The reply is then routed to a success collector or an error
 * emitter. Encryption has to finish before the POST body can be built.
 */
package uz.myid.android.sdk

import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import uz.myid.android.sdk.capture.model.MyIdBuildMode
import uz.myid.android.sdk.data.request.JobRequest

/**
 * Creates the identification job: the request is sent as JSON encrypted into a JWE for the
 * client's public key ({"data": "<jwe>"}), signed by the X-Number/X-Signature headers. A 2xx
 * reply emits its job_id, a 429 the ban ttl (code 122), any other error a Failure.
 */
internal class CreateJobFlow(
    private val request: JobRequest,
    private val client: ApiClient,
    private val headers: Map<String, String>,
) : suspend (FlowCollector<MyIdResult<*>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<MyIdResult<*>>) {
        val device = request.device
        // Nested JsonObjectBuilders mirror the request's nesting. The string itself is what gets
        // encrypted, so key names and structure must match what the server expects.
        val json = JsonObjectBuilder(
            "pinfl" to request.pinfl,
            "passport_data" to request.passportData,
            "birth_date" to request.birthDate,
            "sdk_hash" to request.sdkHash,
            "device" to JsonObjectBuilder(
                "uuid" to device.uuid,
                "device" to JsonObjectBuilder(
                    "model" to device.device.model,
                    "emulator" to device.device.emulator,
                    "manufacturer" to device.device.manufacturer,
                    "sdk_version" to device.device.sdkVersion,
                ),
                "platform" to device.platform,
                "settings" to JsonObjectBuilder(
                    "root" to device.settings.root,
                    "gms" to device.settings.gms,
                    "emulator" to device.settings.emulator,
                    "bluestacks" to device.settings.bluestacks,
                    "ro_kernel" to device.settings.roKernel,
                    "ro_secure" to device.settings.roSecure,
                    "sim_operator_name" to device.settings.simOperatorName,
                    "network_operator_name" to device.settings.networkOperatorName,
                    "sensor_event_changed_count" to device.settings.sensorEventChangedCount,
                    "rc_token" to device.settings.rcToken,
                ),
            ),
            "threshold" to request.threshold,
            "oauth2_id" to request.oauth2Id,
            "external_id" to request.externalId,
            "resident" to request.resident,
        ).toString()
        // coroutineScope suspends until JweEncryptionTask finishes, so the encrypted payload is
        // ready before the request starts.
        val encrypted = coroutineScope(JweEncryptionTask(json))

        val response = client.httpClient.post {
            // The DEBUG build mode targets devmyid.uz. Every other mode targets myid.uz.
            url("https://${if (MyIdSettings.buildMode == MyIdBuildMode.DEBUG) "devmyid.uz" else "myid.uz"}/api/v1/mobile/job")
            contentType(ContentType.Application.Json)
            // Sends only the language code of the configured locale, for example "ru".
            header(HttpHeaders.ContentLanguage, MyIdSettings.locale.language)
            // The caller's headers are added after the fixed ones, and Ktor appends each one, so a
            // repeated name gains a second value.
            this@CreateJobFlow.headers.forEach { (name, value) -> header(name, value) }
            // The body holds only the encrypted string under "data".
            setBody(JsonObjectBuilder("data" to encrypted.data).toString())
        }
        // A success response is passed to JobIdFetchFlow with the collector. An error goes to
        // emitErrorFailure, which rereads a 429 body for its ttl.
        ResponseHandler.onSuccess(response) { JobIdFetchFlow(collector, it) }
            .handleErrorResponse { emitErrorFailure(collector, it) }
    }
}
