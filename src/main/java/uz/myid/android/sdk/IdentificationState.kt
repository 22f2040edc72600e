/*
 * Immutable snapshot of the identification UI: loading flag and message, error, success, frc flag
 * and HTTP response, with the defaults as the idle state.
 */
package uz.myid.android.sdk

import uz.myid.android.sdk.capture.MyIdException

internal data class IdentificationState(
    val loading: Boolean = false,
    val loadingMessage: String = "",
    val exception: MyIdException? = null,
    val succeeded: Boolean = false,
    val frc: Boolean? = null,
    val response: MyIdHttpResponse? = null
)
