// STAND-IN for ML Kit face detection (com.google.mlkit:face-detection is not served on Maven
// Central). Not shipped: only the members the library calls. A Face is built directly (by a run
// or a test feeding analyzer results), as no face model exists here.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.Nullable;

/** One detected face: its bounds in image coordinates, head pose and eye-open probabilities. */
public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    @Nullable private final Float leftEyeOpenProbability;
    @Nullable private final Float rightEyeOpenProbability;

    public Face(Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ,
                @Nullable Float leftEyeOpenProbability, @Nullable Float rightEyeOpenProbability) {
        this.boundingBox = new Rect(boundingBox);
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Rotation around the horizontal axis (looking up or down), in degrees. */
    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    /** Rotation around the vertical axis (turning left or right), in degrees. */
    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    /** Rotation in the image plane (tilting), in degrees. */
    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    /** Null when classification did not run. */
    @Nullable
    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    /** Null when classification did not run. */
    @Nullable
    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
