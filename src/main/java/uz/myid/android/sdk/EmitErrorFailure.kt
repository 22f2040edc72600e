/*
 * Turns an error response into a Failure emitted on the given flow. Only a 429 Too Many Requests
 * response has its body read. A JSON body with a positive ttl becomes the exception text;
 * otherwise the raw body is used. Both cases use code 122. Any other status reuses the response's
 * own exception unchanged.
 */
package uz.myid.android.sdk

import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun emitErrorFailure(collector: FlowCollector<MyIdResult<*>>, response: MyIdErrorResponse) {
    val exception = if (response.httpResponse.status == HttpStatusCode.TooManyRequests) {
        val rawBody = response.httpResponse.bodyAsText()
        try {
            // An empty or non-JSON body skips parsing, so ttl falls back to 0 and the raw body is
            // passed on.
            val body = rawBody.takeIf {
                it.isNotEmpty() && FormatUtils.isJsonValid(it)
            }
            val json = body?.let { JSONObject(it) }
            val ttl = json?.optLong("ttl", 0L) ?: 0L
            // A positive ttl (seconds) goes as text, e.g. ttl 30 gives "30"; otherwise the raw body.
            ErrorMapper.buildException(if (ttl > 0) ttl.toString() else rawBody, 122)
        } catch (e: Throwable) {
            // Any parse or build error gives an exception with this fixed text and no code.
            ErrorMapper.buildException("Ban parse error", null)
        }
    } else response.exception

    collector.emit(Failure(exception))
}
