/*
 * Passes the exception carried by a Failure to the IdentificationViewModel's updateState.
 */
package uz.myid.android.sdk

internal class ResultUpdateLambda(private val owner: IdentificationViewModel) : Function1<Failure, Unit> {
    override fun invoke(e: Failure) {
        owner.updateState(exception = e.exception)
    }
}
