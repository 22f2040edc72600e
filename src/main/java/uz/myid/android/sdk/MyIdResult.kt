package uz.myid.android.sdk

import io.ktor.client.statement.HttpResponse
import uz.myid.android.sdk.capture.MyIdException

/**
 * Element type of every network flow: a success carrying the whole response, or a failure
 * carrying the mapped exception. Not to be confused with the public capture.MyIdResult.
 */
internal sealed class MyIdResult<out T> : ResultBase()

/**
 * T only marks what response.data holds; the data itself lives in response.data.
 */
internal data class SuccessResult<out T>(val response: MyIdHttpResponse) : MyIdResult<T>()

internal data class Failure(val exception: MyIdException) : MyIdResult<Nothing>()

internal typealias FlowResult<T> = MyIdResult<T>

/**
 * An error response together with the exception mapped from it.
 */
internal data class MyIdErrorResponse(val exception: MyIdException, val httpResponse: HttpResponse)
