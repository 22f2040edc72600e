/*
 * Reads an HTTP response body and parses it into an AccessTokenResponse when the body is
 * non-empty, valid JSON. It then passes the parsed value, or null, to emitResponse on the
 * collector together with the raw response.
 */
package uz.myid.android.sdk

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject
import uz.myid.android.sdk.data.response.AccessTokenResponse

internal class TokenResponseParser(private val collector: FlowCollector<MyIdResult<*>>) : suspend (HttpResponse) -> Unit {
    override suspend operator fun invoke(response: HttpResponse) {
        val responseString = response.bodyAsText()

        val tokenResponse = try {
            if (responseString.isNotEmpty() && FormatUtils.isJsonValid(responseString)) {
                val json = JSONObject(responseString)

                // Absent string fields, and any field equal to its default, become null, so a body
                // result_code of -1 also reads as null; comparison stays 0.0 when absent.
                AccessTokenResponse(
                    accessToken = json.optString("access_token", "").takeIf { it != "" },
                    tokenType = json.optString("token_type", "").takeIf { it != "" },
                    comparison = json.optDouble("comparison_value", 0.0),
                    resultNote = json.optString("result_note", "").takeIf { it != "" },
                    resultCode = json.optInt("result_code", -1).takeIf { it != -1 },
                )
            } else {
                null
            }
        } catch (e: JSONException) {
            // A JSONException yields null instead of propagating, so emitResponse still runs with
            // the raw response.
            null
        }

        collector.emitResponse(
            result = tokenResponse,
            response = response,
        )
    }
}
