/*
 * Runs ML Kit face detection on camera frames and hands the largest face to a FaceGraphicView.
 * FrameAnalyzer passes each frame to process, and the detector's result arrives in onResults on
 * the main-thread executor. There the face box is mapped from frame coordinates to view
 * coordinates, padded by 10% per axis and passed to processFace. Errors and frames without any
 * face clear the overlay. stop marks the analyzer closed before closing the detector.
 */
package uz.myid.android.sdk

import android.graphics.RectF
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import uz.myid.android.sdk.ui.component.FaceGraphicView

class FaceDetectionAnalyzer(internal val faceGraphicView: FaceGraphicView) :
    FrameAnalyzer() {
    /**
     * The view size is read once, on the first result, and then cached. Later resizes of the view
     * are not seen, and a view that has not been laid out yet would report 0.
     */
    private val sizeLazy: Lazy<IntPair> = lazy {
        IntPair(faceGraphicView.width, faceGraphicView.height)
    }


    /**
     * The detector finds all landmarks and contours, classifies faces, runs in fast mode, and only
     * reports heads at least 10% of the image width.
     */
    private val faceDetector: FaceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setMinFaceSize(0.1f)
            .build()
    )

    /**
     * The cancelled and closed flags are set before the detector closes, so queued results and new
     * frames are not handled by a closed client.
     */
    override fun stop() {
        analysisExecutor.cancelled.set(true)
        closed = true
        faceDetector.close()
    }

    override fun process(image: InputImage): Task<out Any> {
        return faceDetector.process(image)
    }

    /**
     * Clearing the overlay on failure keeps a stale face box from staying on screen.
     */
    override fun onError(t: Throwable) {
        faceGraphicView.clear()
    }

    override fun onResults(results: Any?, imageWidth: Float, imageHeight: Float) {
        // The cast relies on process having returned the face detector's task, whose result is a
        // list of faces.
        @Suppress("UNCHECKED_CAST")
        val faces = results as List<Face>

        // The face with the largest bounding-box area wins. If the list is empty, the view is
        // cleared and the method returns without drawing.
        val face: Face = faces
            .maxByOrNull {
                val boundingBox = it.boundingBox
                boundingBox.width() * boundingBox.height()
            }
            ?: return faceGraphicView.clear()

        val screenSize = sizeLazy.value
        val faceBounds = face.boundingBox
        // A missing dimension is treated as 0.
        val screenWidth = screenSize.first?.toFloat() ?: 0f
        val screenHeight = screenSize.second?.toFloat() ?: 0f

        // When the frame size is unknown (zero), an empty RectF is passed instead of a mapped box.
        val offset: RectF =
            if (imageHeight > 0 && imageWidth > 0) {
                val factorPaddingX = 0.1f
                val factorPaddingY = 0.1f

                // The code treats imageHeight as the displayed width and imageWidth as the
                // displayed height. In other words, the frame is taken as a quarter turn from the
                // view.
                val heightWidthRatio = imageHeight / imageWidth
                val viewAspectRatio = screenWidth / screenHeight

                val scaleFactor: Float
                val postScalePaddingY: Float
                val postScalePaddingX: Float
                // Example: a 640x480 frame gives a ratio of 0.75. A 1080x1920 view has an aspect
                // of 0.5625, so the else branch runs: scaleFactor = 1920/640 = 3, and X padding =
                // (1920*0.75 - 1080)/2 = 180. A face centered at x 240 lands at 240*3 - 180 = 540,
                // the middle of the view.
                if (viewAspectRatio > heightWidthRatio) {
                    // The image needs to be vertically cropped to be displayed in this view.
                    scaleFactor = screenWidth / imageHeight
                    postScalePaddingX = 0f
                    postScalePaddingY =
                        (screenWidth / heightWidthRatio - screenHeight) / 2
                } else {
                    // The image needs to be horizontally cropped to be displayed in this view.
                    scaleFactor = screenHeight / imageWidth
                    postScalePaddingX =
                        (screenHeight * heightWidthRatio - screenWidth) / 2
                    postScalePaddingY = 0f
                }

                // The center is scaled first and then shifted by the crop padding, so the part of
                // the frame cut off at one edge is subtracted.
                val xScaledFaceCenter = faceBounds.centerX() * scaleFactor - postScalePaddingX
                val yScaledFaceCenter = faceBounds.centerY() * scaleFactor - postScalePaddingY
                // The box is rebuilt around the scaled center, extending half the scaled width and
                // height on each side.
                val scaledBounds = RectF(
                    xScaledFaceCenter - scaleFactor * faceBounds.width() / 2,
                    yScaledFaceCenter - scaleFactor * faceBounds.height() / 2,
                    xScaledFaceCenter + scaleFactor * faceBounds.width() / 2,
                    yScaledFaceCenter + scaleFactor * faceBounds.height() / 2
                )
                // Grows the box by 10% on each axis around the same center. For example, a 300x400
                // box becomes 330x440.
                RectF(
                    scaledBounds.centerX() - scaledBounds.width() * (1 + factorPaddingX) / 2,
                    scaledBounds.centerY() - scaledBounds.height() * (1 + factorPaddingY) / 2,
                    scaledBounds.centerX() + scaledBounds.width() * (1 + factorPaddingX) / 2,
                    scaledBounds.centerY() + scaledBounds.height() * (1 + factorPaddingY) / 2
                )
            } else RectF()
        // The overlay receives the detector's face together with its box in view coordinates.
        faceGraphicView.processFace(face, offset)
    }
}
