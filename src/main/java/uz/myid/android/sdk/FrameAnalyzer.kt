/*
 * Base for camera-frame analyzers. analyze wraps each ImageProxy as an ML Kit InputImage and
 * passes it to the subclass's process. The task's outcome is routed to onResults or onError
 * through a guarded main-thread executor. The frame is closed once the task completes, whatever
 * the outcome, and stop switches the analyzer off for later frames and queued results.
 */
package uz.myid.android.sdk

import android.annotation.SuppressLint
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage

abstract class FrameAnalyzer {
    internal val analysisExecutor = GuardedExecutor(TaskExecutors.MAIN_THREAD)
    /**
     * These hold the size of the latest frame and are overwritten on every frame. Callbacks read
     * them when they run, so a result can see the size of a newer frame.
     */
    var imageWidth = 0f
    var imageHeight = 0f
    var closed = false

    fun analyze(image: ImageProxy) {
        // Once stop() has set closed, incoming frames are released unprocessed.
        if (closed) return image.close()

        imageWidth = image.width.toFloat()
        imageHeight = image.height.toFloat()

        @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
        val inputImage = InputImage.fromMediaImage(
            image.image!!,
            image.imageInfo.rotationDegrees
        )

        // Closing the ImageProxy when the task completes returns the frame to CameraX, which needs
        // it closed before it hands over further frames.
        setUpListener(process(inputImage))
            .addOnCompleteListener {
                image.close()
            }
    }


    /**
     * Success and failure callbacks run on analysisExecutor, so they land on the main thread and
     * are skipped once that executor is cancelled. The same task is returned for chaining.
     */
    private fun <T> setUpListener(task: Task<T>): Task<T> {
        return task.addOnSuccessListener(analysisExecutor) { onResults(it, imageWidth, imageHeight) }
            .addOnFailureListener(analysisExecutor) { onError(it) }
    }

    /**
     * Drops results still queued on the executor and refuses further frames; analyzers that hold
     * a detector close it after this.
     */
    open fun stop() {
        analysisExecutor.cancelled.set(true)
        closed = true
    }

    abstract fun process(image: InputImage): Task<out Any>
    abstract fun onError(t: Throwable)
    abstract fun onResults(results: Any?, imageWidth: Float, imageHeight: Float)
}
