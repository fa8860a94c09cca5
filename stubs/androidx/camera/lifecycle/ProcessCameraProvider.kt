/*
 * Stand-in for CameraX's ProcessCameraProvider (these machines have no camera device): one
 * provider per application, with one back camera that use cases bind to until unbindAll.
 * `camera` is the camera bound now, for tests to read.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor(private val context: Context) {
    private val bound = mutableListOf<UseCase>()

    var camera: Camera? = null
        private set

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        val camera = this.camera ?: Camera(context)
        this.camera = camera
        useCases.forEach {
            bound += it
            it.camera = camera
        }
        return camera
    }

    fun unbindAll() {
        bound.forEach { it.camera = null }
        bound.clear()
        camera = null
    }

    companion object {
        private var instance: ProcessCameraProvider? = null

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
            val provider = instance?.takeIf { it.context === context.applicationContext }
                ?: ProcessCameraProvider(context.applicationContext).also { instance = it }
            return Futures.immediateFuture(provider)
        }
    }
}
