package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap

internal class JobResponseCollector(private val owner: IdentificationViewModel, private val context: Context, private val bitmap: Bitmap, private val headers: Map<*, *>) : suspend (ResultBase) -> Unit {
    override suspend operator fun invoke(result: ResultBase) {
        // Both paths use the same context, bitmap and headers captured when this was built.
        result.onSuccess {
            owner.handleResponse(context, bitmap, headers, this)
        }.onFailure(ResultUpdateLambda(owner))
    }
}
