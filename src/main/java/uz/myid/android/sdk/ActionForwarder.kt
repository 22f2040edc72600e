/*
 * Passes each result to the analyzer's onResults with its current image size.
 */
package uz.myid.android.sdk

class ActionForwarder(private val handler: FrameAnalyzer) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        handler.onResults(result, handler.imageWidth, handler.imageHeight)
    }
}
