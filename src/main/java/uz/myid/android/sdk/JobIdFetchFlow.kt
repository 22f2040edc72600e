/*
 * Reads the response body and pulls job_id from it when the body is valid JSON. It then hands that
 * id, possibly null, with the response to ResponseHandler.emitResponse.
 */
package uz.myid.android.sdk

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject

internal suspend fun JobIdFetchFlow(collector: FlowCollector<MyIdResult<*>>, response: HttpResponse) {
    val rawBody = response.bodyAsText()

    val jobId: String? = try {
        if (rawBody.isEmpty() || !FormatUtils.isJsonValid(rawBody)) {
            null
        } else {
            // A missing or empty job_id gives null, as do an empty body, invalid JSON or a
            // JSONException.
            JSONObject(rawBody).optString("job_id", "").ifEmpty { null }
        }
    } catch (e: JSONException) {
        null
    }

    ResponseHandler.emitResponse(collector, jobId, response)
}
