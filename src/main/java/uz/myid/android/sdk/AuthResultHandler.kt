/*
 * Handles what a launched activity returns to the auth screen. Four result codes (100, 102, 20,
 * 103) each forward the same code and intent as the screen's own result and close the screen; any
 * other code matches no branch and leaves the screen open.
 */
package uz.myid.android.sdk

import androidx.activity.result.ActivityResult
import uz.myid.android.sdk.presentation.auth.AuthScreen

internal class AuthResultHandler(private val screen: AuthScreen) : Function1<ActivityResult, Unit> {
    // These result codes end the flow and are passed on to the caller.
    override fun invoke(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            100 -> {
                // Setting the result before finish() lets it reach the caller.
                screen.setResult(activityResult.resultCode, activityResult.data)
                screen.finish()
            }
            102 -> {
                screen.setResult(activityResult.resultCode, activityResult.data)
                screen.finish()
            }
            20 -> {
                screen.setResult(activityResult.resultCode, activityResult.data)
                screen.finish()
            }
            103 -> {
                screen.setResult(activityResult.resultCode, activityResult.data)
                screen.finish()
            }
        }
    }
}
