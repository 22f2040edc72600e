/*
 * Turns a successful HTTP result into the identification outcome by reading the code query
 * parameter from the location header and handing it, with the comparison score, to the view model;
 * anything thrown along the way is reported as an exception instead.
 */
package uz.myid.android.sdk

import android.net.Uri

internal class AuthCodeExtractor(private val viewModel: IdentificationViewModel, private val comparison: Double) : Function1<SuccessResult<*>, Unit> {
    override fun invoke(successResult: SuccessResult<*>) {
        val response = successResult.response
        try {
            val location = response.headers["location"]
            val uri = Uri.parse(location)
            // Without a code parameter the result still succeeds, carrying an empty code.
            val code = uri.getQueryParameter("code") ?: ""
            viewModel.updateState(
                succeeded = true,
                response = MyIdHttpResponse(
                    data = MyIdResultModel(
                        code, comparison
                    ), headers = response.headers, statusCode = response.statusCode
                )
            )
        } catch (e: Throwable) {
            viewModel.updateState(
                exception = ErrorMapper.buildException("Code is empty", null)
            )
        }
    }
}
