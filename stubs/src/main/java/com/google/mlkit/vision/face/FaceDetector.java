// STAND-IN for ML Kit face detection (com.google.mlkit:face-detection is not served on Maven
// Central). Not shipped: only the members the library calls.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/** Finds faces in an image. */
public interface FaceDetector {
    Task<List<Face>> process(InputImage image);

    void close();
}
