/*
 * Copies an activity result's code and data onto the document screen as its own result, then
 * finishes that screen.
 */
package uz.myid.android.sdk

import androidx.activity.result.ActivityResult
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

class DocumentResultHandler(private val screen: DocumentDetectionScreen) :
    (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        screen.setResult(result.resultCode, result.data)
        screen.finish()
    }
}
