/*
 * Reports the face graphic view's current width and height as an IntPair.
 */
package uz.myid.android.sdk

internal class ViewSizeLambda(private val owner: FaceDetectionAnalyzer) : () -> IntPair {
    override operator fun invoke(): IntPair = IntPair(owner.faceGraphicView.width, owner.faceGraphicView.height)
}
