// STAND-IN for ML Kit face detection (com.google.mlkit:face-detection is not served on Maven
// Central). Not shipped: only the members and constants the library calls.
package com.google.mlkit.vision.face;

/** Detector settings, built with {@link Builder}. */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;

    /**
     * Nothing in this stub reads these settings: FaceDetection.getClient ignores its options and
     * hands out a detector that finds no faces, unlike ML Kit, whose detector applies them.
     */
    final int landmarkMode;
    final int contourMode;
    final int classificationMode;
    final int performanceMode;
    final float minFaceSize;

    private FaceDetectorOptions(Builder builder) {
        landmarkMode = builder.landmarkMode;
        contourMode = builder.contourMode;
        classificationMode = builder.classificationMode;
        performanceMode = builder.performanceMode;
        minFaceSize = builder.minFaceSize;
    }

    public static class Builder {
        private int landmarkMode = 1;
        private int contourMode = 1;
        private int classificationMode = 1;
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private float minFaceSize = 0.1f;

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        /** Smallest face to report, as a share of the image width (0..1). */
        public Builder setMinFaceSize(float minFaceSize) {
            if (minFaceSize < 0f || minFaceSize > 1f) {
                throw new IllegalArgumentException("minFaceSize must be in 0..1, was " + minFaceSize);
            }
            this.minFaceSize = minFaceSize;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
