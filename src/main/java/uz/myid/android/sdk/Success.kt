package uz.myid.android.sdk

/**
 * The successful Result variant; it carries the whole response so headers and status stay
 * available.
 */
data class Success(
    val response: MyIdHttpResponse
) : Result()
