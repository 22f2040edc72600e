package uz.myid.android.sdk.capture

interface MyIdResultListener {
    /**
     * All flows completed successfully
     */
    fun onSuccess(result: MyIdResult)
    /**
     * Receives the built 102 and 20 errors, plus stored or caught failures.
     */
    fun onError(exception: MyIdException)

    /**
     * User exited before completing the SDK flow
     */
    fun onUserExited()
}
