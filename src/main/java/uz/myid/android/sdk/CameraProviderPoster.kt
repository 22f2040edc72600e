package uz.myid.android.sdk

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runs on the main thread once the provider future is done: a provider is posted, a failed
 * CameraX start is only printed.
 */
internal class CameraProviderPoster(
    private val future: ListenableFuture<ProcessCameraProvider>,
    private val data: MutableLiveData<ProcessCameraProvider>,
) : Runnable {
    override fun run() {
        runCatching { data.value = future.get() }.onFailure { it.printStackTrace() }
    }
}
