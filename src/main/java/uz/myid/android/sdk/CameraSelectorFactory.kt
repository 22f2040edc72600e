/*
 * Builds a new camera selector on each call that requires the back-facing lens.
 */
package uz.myid.android.sdk

import androidx.camera.core.CameraSelector

internal object CameraSelectorFactory : () -> CameraSelector {
    override fun invoke(): CameraSelector {
        return CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    }
}
