// STAND-IN for ML Kit face detection (com.google.mlkit:face-detection is not served on Maven
// Central). Not shipped: only the members the library calls.
//
// THERE IS NO FACE MODEL HERE. The detector this class hands out cannot find faces: every
// process() call fails with MlKitException.UNAVAILABLE, the error real ML Kit reports when its
// model is missing. Faces reach the library by building Face objects and passing them to the
// analyzer's onResults (as a run or test does), not through this detector.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/** Entry point: hands out face detectors. */
public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new ModelLessFaceDetector();
    }

    private static final class ModelLessFaceDetector implements FaceDetector {
        private volatile boolean closed;

        @Override
        public Task<List<Face>> process(InputImage image) {
            if (closed) {
                return Tasks.forException(
                        new MlKitException("This detector is already closed!", MlKitException.CANCELLED));
            }
            return Tasks.forException(new MlKitException(
                    "No face detection model in this stand-in", MlKitException.UNAVAILABLE));
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
