/*
 * Turns ktor HttpResponses into MyIdResult emissions on a Flow. handleErrorResponse builds an
 * exception from 3xx, 4xx and 5xx bodies and passes it to onError, while onSuccess passes 2xx
 * responses to its callback, and both return the same response so they can be chained.
 * handleResult then chooses what to emit for a MyIdErrorResponse. ResponseHandler repeats these
 * helpers as plain functions.
 */
package uz.myid.android.sdk

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * A 307 error response is emitted as a success carrying its body text, and every other status
 * emits Failure with the stored exception.
 */
internal suspend fun FlowCollector<MyIdResult<*>>.handleResult(errorResponse: MyIdErrorResponse) {
    val response = errorResponse.httpResponse
    when (response.status) {
        HttpStatusCode.TemporaryRedirect -> {
            emitResponse(response.bodyAsText(), response)
        }

        else -> {
            emit(Failure(errorResponse.exception))
        }
    }
}

/**
 * Wraps the body, headers and status in MyIdHttpResponse and emits it as SuccessResult. T is
 * unconstrained, so the body can be raw text or a parsed value.
 */
internal suspend fun <T> FlowCollector<MyIdResult<Any?>>.emitResponse(
    result: T,
    response: HttpResponse
) {
    val httpResponse = MyIdHttpResponse(result, response.headers, response.status)
    emit(SuccessResult(httpResponse))
}

/**
 * Statuses outside 300 to 599, such as 200, pass through untouched, and the body is read only on
 * the error branches.
 */
internal suspend fun HttpResponse.handleErrorResponse(onError: suspend (MyIdErrorResponse) -> Unit): HttpResponse {
    when (status.value) {
        in 400..499 -> {
            val response = bodyAsText()
            val e = try {
                // An empty or non-JSON body becomes the exception message unchanged.
                if (response.isEmpty() || !FormatUtils.isJsonValid(response)) {
                    ErrorMapper.buildException(response, null)
                } else {
                    val json = JSONObject(response)

                    val errorArray = json.optJSONArray("detail")
                    val errorString = json.optString("error", "")

                    val messages = mutableListOf<String>()
                    if (errorArray != null) {
                        for (i in 0..errorArray.length()) {
                            // An entry that is not an object, or has no msg, adds an empty string.
                            val msg = errorArray.optJSONObject(i)?.optString("msg", "") ?: ""
                            messages.add(msg)
                        }
                    }

                    // A non-empty "error" wins, then the first detail msg, then the raw body. For
                    // example, {"detail":[{"msg":"bad date"}]} gives "bad date".
                    val finalMessage = errorString.takeIf { it.isNotEmpty() }
                        ?: messages.firstOrNull().takeIf { !it.isNullOrEmpty() } ?: response

                    ErrorMapper.buildException(finalMessage, null)
                }
            } catch (e: Throwable) {
                // Any throw while parsing replaces the message with a fixed "Parse error".
                ErrorMapper.buildException("Parse error", null)
            }
            onError(MyIdErrorResponse(e, this))
        }

        in 300..399, in 500..599 -> {
            val response = bodyAsText()
            val e = ErrorMapper.buildException(response, status.value)
            onError(MyIdErrorResponse(e, this))
        }
    }
    return this
}

/**
 * The same handlers in parameter form, for callers that name the response and collector.
 */
internal object ResponseHandler {
    suspend fun <T> emitResponse(sourceCollector: FlowCollector<MyIdResult<Any?>>, body: T, response: HttpResponse) =
        sourceCollector.emitResponse(body, response)

    suspend fun onSuccess(response: HttpResponse, function: suspend (HttpResponse) -> Unit): HttpResponse =
        response.onSuccess(function)

    suspend fun handleErrorResponse(response: HttpResponse, onError: suspend (MyIdErrorResponse) -> Unit): HttpResponse =
        response.handleErrorResponse(onError)

    suspend fun handleResult(flowCollector: FlowCollector<MyIdResult<*>>, response: MyIdErrorResponse) =
        flowCollector.handleResult(response)
}

/**
 * The callback runs only for 2xx, and all other statuses return without calling it.
 */
internal suspend fun HttpResponse.onSuccess(function: suspend (HttpResponse) -> Unit): HttpResponse {
    when (status.value) {
        in 200..299 -> {
            function(this)
        }
    }
    return this
}
