/*
 * Stand-in for CameraX's core (these machines have no camera device). A bound camera keeps the
 * linear zoom, torch and exposure index that the app sets, the exposure within -12..12, and, once
 * the app holds the CAMERA permission, sees a plain landscape scene: the preview shows it, and a
 * capture hands over a real JPEG of it, or fails when nothing is bound or the camera can't open.
 * A captured image holds a camera buffer until the app closes it; `openImages` counts those held.
 */
package androidx.camera.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import android.util.Range
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

object AspectRatio {
    const val RATIO_16_9 = 1
}

class CameraSelector private constructor() {
    companion object {
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

class Camera internal constructor(private val context: Context) {
    val cameraControl = CameraControl()
    val cameraInfo = CameraInfo(cameraControl)

    internal fun isOpen() =
        context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}

class CameraControl internal constructor() {
    var zoom = 0f
        private set
    var torch = false
        private set
    internal var exposureIndex = 0

    fun setLinearZoom(linearZoom: Float) {
        zoom = linearZoom.coerceIn(0f, 1f)
    }

    fun enableTorch(torch: Boolean) {
        this.torch = torch
    }

    fun setExposureCompensationIndex(value: Int) {
        exposureIndex = value.coerceIn(EXPOSURE_RANGE.lower, EXPOSURE_RANGE.upper)
    }
}

private val EXPOSURE_RANGE = Range(-12, 12)

class CameraInfo internal constructor(control: CameraControl) {
    val exposureState = ExposureState(control)
}

class ExposureState internal constructor(private val control: CameraControl) {
    val exposureCompensationRange: Range<Int> = EXPOSURE_RANGE
    val exposureCompensationIndex: Int
        get() = control.exposureIndex
}

abstract class UseCase internal constructor(private val aspectRatio: Int) {
    internal var camera: Camera? = null
        set(value) {
            field = value
            onCameraChanged()
        }

    internal open fun onCameraChanged() {}

    /** What the bound camera sees: a plain scene, 640 wide, or null when it is unbound or closed. */
    internal fun frame(): Bitmap? = camera?.takeIf { it.isOpen() }?.let {
        val height = if (aspectRatio == AspectRatio.RATIO_16_9) 360 else 480
        Bitmap.createBitmap(640, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(96, 125, 139)) }
    }
}

class Preview private constructor(aspectRatio: Int) : UseCase(aspectRatio) {
    private var surfaceProvider: SurfaceProvider? = null

    class Builder {
        private var aspectRatio = 0
        fun setTargetAspectRatio(aspectRatio: Int) = apply { this.aspectRatio = aspectRatio }
        fun build() = Preview(aspectRatio)
    }

    fun interface SurfaceProvider {
        fun onFrame(frame: Bitmap?)
    }

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider) {
        this.surfaceProvider = surfaceProvider
        onCameraChanged()
    }

    override fun onCameraChanged() {
        surfaceProvider?.onFrame(frame())
    }
}

class ImageCaptureException(message: String) : Exception(message)

interface ImageProxy {
    val image: Image?
    fun close()
}

class ImageCapture private constructor(aspectRatio: Int) : UseCase(aspectRatio) {
    class Builder {
        private var aspectRatio = 0
        fun setTargetAspectRatio(aspectRatio: Int) = apply { this.aspectRatio = aspectRatio }
        fun build() = ImageCapture(aspectRatio)
    }

    companion object {
        /** Captured images handed to the app and not yet closed: each holds a camera buffer. */
        var openImages = 0
            private set
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {}
        open fun onError(exception: ImageCaptureException) {}
    }

    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val frame = frame()
        executor.execute {
            if (frame == null) {
                callback.onError(ImageCaptureException("No open camera is bound"))
            } else {
                val jpeg = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                val image = JpegImage(jpeg.toByteArray(), frame.width, frame.height)
                openImages++
                callback.onCaptureSuccess(object : ImageProxy {
                    override val image: Image = image
                    private var closed = false
                    override fun close() {
                        if (!closed) openImages--
                        closed = true
                    }
                })
            }
        }
    }
}

/** An in-memory capture: plane 0 holds the whole JPEG file. */
private class JpegImage(private val jpeg: ByteArray, private val width: Int, private val height: Int) : Image() {
    override fun getFormat() = ImageFormat.JPEG
    override fun getWidth() = width
    override fun getHeight() = height
    override fun getTimestamp() = 0L
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun close() {}
    override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
    })
}
