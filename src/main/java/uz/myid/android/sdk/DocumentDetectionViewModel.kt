package uz.myid.android.sdk

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Hands DocumentDetectionScreen the camera provider once CameraX has initialised. When CameraX
 * cannot start (no camera on the device) nothing is posted and the screen stays up without a
 * preview.
 */
internal class DocumentDetectionViewModel(application: Application) : AndroidViewModel(application) {
    val cameraProvider: LiveData<ProcessCameraProvider>? = MutableLiveData<ProcessCameraProvider>().also { data ->
        runCatching {
            val future = ProcessCameraProvider.getInstance(application)
            future.addListener(CameraProviderPoster(future, data), ContextCompat.getMainExecutor(application))
        }.onFailure { it.printStackTrace() }
    }
}
