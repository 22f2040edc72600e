package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap

internal class BitmapProcessingSuspendLambda(private val owner: IdentificationViewModel, private val context: Context, private val bitmap: Bitmap, private val map: Map<*, *>) : suspend (ResultBase) -> Unit {
    override suspend operator fun invoke(result: ResultBase) {
        // Both paths use the same context, bitmap and map captured when this was built.
        result.onSuccess {
            owner.handleResponse(context, bitmap, map, this)
        }.onFailure(ResultUpdateLambda(owner))
    }
}
