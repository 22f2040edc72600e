@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.Result

/**
 * Holds suspended state for getOAuth2InfoAsync across resumes.
 */
internal class BitmapTaskContinuation(
    val zipper: EncryptedImageZipper,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
        
        var context: Context? = null
        var bitmap: Bitmap? = null
        
        var text: String? = null
        var result: Any? = null
        var label: Int = 0
        
        override fun invokeSuspend(
            result: Result<Any?>
        ): Any? {
            this.result = result.value
            // Setting the sign bit marks this call as a resume, so the saved fields are used
            // instead of the null arguments.
            this.label = this.label or Int.MIN_VALUE
            return zipper.getOAuth2InfoAsync(null, null, null, this)
        }
    }
