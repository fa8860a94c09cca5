/*
 * Runs the magnifier's camera screen: a CameraX back-camera preview with still capture, a torch
 * toggle, preview scaling, swipe- and slider-driven zoom and exposure, a side drawer and a
 * four-page tutorial. Camera use starts in onCreateView, where bindPreview binds Preview and
 * imgCapture to the fragment lifecycle and then applies the stored zoom and light through
 * setUpdateBarCamera. A successful capture sets modeStatus to the view state and freezes the shot
 * over the preview with save, share and rotate controls; unTakePhoto, or back, returns to live
 * mode. Zoom and light values persist through SharePreferenceUtils, and onResume rebuilds the
 * visible state from the fields, which keep their values while the view and binding are recreated.
 */
package com.lorveto.smart.magnifier.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorveto.smart.magnifier.R
import com.lorveto.smart.magnifier.databinding.FragmentHomeBinding
import com.lorveto.smart.magnifier.util.Constant
import com.lorveto.smart.magnifier.util.DataUtil
import com.lorveto.smart.magnifier.util.SettingUtil
import com.lorveto.smart.magnifier.util.SharePreferenceUtils
import com.lorveto.smart.magnifier.util.Vibration
import com.lorveto.smart.magnifier.util.ViewUtil
import com.lorveto.smart.magnifier.util.disableView
import com.lorveto.smart.magnifier.util.gone
import com.lorveto.smart.magnifier.util.hide
import com.lorveto.smart.magnifier.util.setClickButton
import com.lorveto.smart.magnifier.util.setOnSafeClick
import com.lorveto.smart.magnifier.util.show
import com.lorveto.smart.magnifier.view.DoubleClickListener
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.abs

/**
 * Two Boolean modes drive most branches here: modeStatus (false for the live preview, true while a
 * capture is frozen on screen) and modeFlash (torch wanted on). Every view lookup goes through
 * binding, which onCreateView replaces each time the view is created.
 */
class HomeFragment : Fragment() {
    private lateinit var binding: FragmentHomeBinding
    /**
     * Built once per view creation and bound alongside the preview in bindPreview; takePhoto
     * captures through it, so a bind must have completed before a capture runs.
     */
    private lateinit var imgCapture: ImageCapture
    /**
     * Set once the current capture has been saved; onResume reads it to keep the gallery thumbnail
     * in place of the save button. Each new takePhoto clears it.
     */
    private var isSaved = false
    /**
     * True for 1000 ms after the first back press in live mode; a second press inside that window
     * finishes the activity.
     */
    private var isClickBack = false
    /**
     * Whether the current press on btnCapture still counts as a click: set on ACTION_DOWN, cleared
     * when the finger leaves the button or the gesture is cancelled, and read on ACTION_UP.
     */
    var isClickCapture: Boolean = true
    /**
     * While these flags hold, changes to barZoom or barLight are treated as user changes: the
     * value label appears, the value is stored and the phone vibrates. A touch on the bar or a
     * swipe on the preview sets them, and release clears them.
     */
    var isClickBarZoom: Boolean = true
    var isClickBarLight: Boolean = true

    /**
     * Starts false, because MODE_STATUS_NONE is false. btnFlash and a double tap on the preview
     * toggle it, and it is reapplied to the torch after returning to live mode and in onResume.
     */
    private var modeFlash = MODE_STATUS_NONE
    /**
     * The last capture after flipping and any rotation. Save, share and the rotate button all read
     * this field, so a rotation changes what is later saved or shared.
     */
    private var bitmapCaptureImage: Bitmap? = null

    /**
     * True from takePhoto until a failure or unTakePhoto. The capture button's ACTION_UP skips
     * takePhoto while it holds, so a second press cannot start an overlapping capture.
     */
    private var isCapturing = false

    /**
     * Axis chosen for the current drag on the preview: -1 none yet, 1 horizontal (light), 2
     * vertical (zoom). x1 and y1 hold the point from which the next step is measured.
     */
    var typeSwipe = -1
    var x1 = 0F
    var y1 = 0F

    /**
     * The capture button, back handling, onResume and showAfterPhoto all branch on this value.
     */
    private var modeStatus = MODE_STATUS_NONE

    /**
     * Preview scale step cycled by btnZoom. The values are tags that are only compared with each
     * other.
     */
    private var modeZoom = MODE_ZOOM_X1

    /**
     * Assigned by each successful bindPreview. Torch, zoom and exposure calls all go through it,
     * so they depend on a bind having completed first.
     */
    private lateinit var cameraX: Camera

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before checkPermission runs, because that call styles the
        // bottom controls.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        checkPermission()
        imgCapture = ImageCapture.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build()
        // This is set before initListener attaches the seek bar listener, so the change triggers
        // no exposure call while cameraX is still unassigned.
        binding.barLight.progress = 50
        val cameraProviderFuture =
            ProcessCameraProvider.getInstance(requireContext())

        // getInstance completes asynchronously. The listener runs on the main thread once the
        // provider is ready, and only then is the camera bound.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            bindPreview(cameraProvider)
        }, ContextCompat.getMainExecutor(requireContext()))
        onListenSetting()
        initListener()
        initView()
        // Registered against viewLifecycleOwner, so the callback is removed when this view is
        // destroyed, and the next view adds a fresh one.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        return binding.root
    }

    private fun initView() {
        ViewUtil.setCorners(resources, 10f, binding.viewBottom.imageGallery)
    }


    /**
     * Shows the item returned by DataUtil.getLastData as the gallery thumbnail; when that returns
     * null, the current image stays. BitmapFactory.decodeFile returns null for a file it cannot
     * decode, and a null bitmap clears the thumbnail.
     */
    private fun updateLastGallery() {
        DataUtil.getLastData()?.let {
            val file = File(it.path)
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            binding.viewBottom.imageGallery.setImageBitmap(bitmap)
        }
    }

    /**
     * Binds the back camera's preview and imgCapture to this fragment's lifecycle, with both
     * asking for 16:9, and stores the resulting Camera in cameraX. If anything throws, it shows a
     * toast and disables the camera controls the same way a missing permission does, but without
     * showing the permission layout.
     */
    private fun bindPreview(
        cameraProvider: ProcessCameraProvider
    ) {
        val preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build()

        // The preview draws into previewView through that view's surface provider.
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbinding first means that when initCamera calls this again, the new binding
            // replaces the earlier one instead of being added to it.
            cameraProvider.unbindAll()
            cameraX = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imgCapture
            )
            // This runs only after bindToLifecycle returns, because it reads cameraX. As a result,
            // each bind restores the stored zoom and light.
            setUpdateBarCamera()
        } catch (exc: Exception) {
            Toast.makeText(
                requireContext(),
                getString(R.string.have_wrong_with_the_camera), Toast.LENGTH_SHORT
            )
                .show()
            setUpButtonPermission(0.4f, false)
        }
    }

    /**
     * Takes one in-memory capture, delivered on the main executor, so the callback can touch views
     * directly. On success the screen switches to the frozen view. isSaved is cleared here so that
     * onResume does not treat the new capture as already saved.
     */
    private fun takePhoto() {
        isCapturing = true
        isSaved = false
        imgCapture.takePicture(ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    try {
                        // With OnImageCapturedCallback and default settings, ImageCapture delivers
                        // JPEG, whose whole compressed file sits in the first plane; copying
                        // remaining() bytes gives BitmapFactory the complete file. A null image
                        // throws at the !! and lands in the catch below.
                        val buffer: ByteBuffer = image.image!!.planes[0].buffer
                        val bytes = ByteArray(buffer.remaining())
                        buffer.get(bytes)
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        bitmapCaptureImage = DataUtil.flipImage(bitmap)
                        bitmapCaptureImage?.let {
                            // A bitmap wider than it is tall goes through DataUtil.rotate once,
                            // the same call the rotate button makes.
                            if (it.height < it.width) {
                                bitmapCaptureImage = DataUtil.rotate(it)
                            }
                        }

                        // Only a decoded bitmap switches to view mode. modeStatus must be set
                        // before changeClickBtnCamera, which reads it to pick the freeze icon.
                        // initCamera then rebinds the live preview behind the frozen image.
                        if (bitmapCaptureImage != null) {
                            showImage()
                            showAfterPhoto()
                            modeStatus = MODE_STATUS_VIEW
                            changeClickBtnCamera()
                            initCamera()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.image_capture_failed), Toast.LENGTH_SHORT
                        )
                            .show()
                        isCapturing = false
                        initCamera()
                    } finally {
                        // The camera's capture buffer comes back only when the image is closed.
                        image.close()
                    }
                }

                // CameraX reports capture failures here instead of calling onCaptureSuccess, and
                // they are handled the same way as the catch above.
                override fun onError(exc: ImageCaptureException) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.image_capture_failed), Toast.LENGTH_SHORT
                    ).show()
                    isCapturing = false
                    initCamera()
                }
            })
    }

    /**
     * Leaves the frozen capture and returns to live mode: the overlay is hidden, modeStatus is
     * reset, the button icon follows it, and the live controls come back through
     * showAfterPhoto(false). The torch is switched back on only when modeFlash says it should be.
     */
    private fun unTakePhoto() {
        isCapturing = false
        hide(binding.layoutShowCapture.ctlRoot)
        modeStatus = MODE_STATUS_NONE
        changeClickBtnCamera()
        showAfterPhoto(false)
        if (modeFlash) cameraX.cameraControl.enableTorch(true)
    }

    /**
     * Puts bitmapCaptureImage on the overlay and attaches its rotate and back handlers.
     * setOnClickListener replaces any earlier listener, so calling this again from onResume does
     * not stack handlers.
     */
    fun showImage() {
        show(binding.layoutShowCapture.ctlRoot)
        binding.layoutShowCapture.showCapture.setImageBitmap(bitmapCaptureImage)
        binding.layoutShowCapture.btnRotation.setOnClickListener {
            Vibration.startVibrate()
            // Each press rotates the stored bitmap itself through DataUtil.rotate, so a later save
            // or share uses the rotated image as well as the view showing it.
            bitmapCaptureImage = bitmapCaptureImage?.let { bit -> DataUtil.rotate(bit) }
            binding.layoutShowCapture.showCapture.setImageBitmap(bitmapCaptureImage)
        }
        binding.layoutShowCapture.imgBack.setOnClickListener {
            Vibration.startVibrate()
            unTakePhoto()
        }
    }

    /**
     * Keeps the capture button's idle icon in step with modeStatus: the freeze icon while a
     * capture is shown, the normal one otherwise. It has to run after every change to modeStatus.
     */
    fun changeClickBtnCamera() {
        if (modeStatus) binding.viewBottom.btnCapture.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.button_freeze_up,
                null
            )
        )
        else binding.viewBottom.btnCapture.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.button_up,
                null
            )
        )
    }

    /**
     * Fetches the provider again and rebinds on the main thread. It is called after a capture,
     * after a capture failure and after a newly granted permission.
     */
    fun initCamera() {
        val cameraProviderFuture =
            ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            bindPreview(cameraProviderFuture.get())
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Applies the stored zoom and light to the freshly bound camera. Stored zoom 0..100 becomes
     * linear zoom 0.0..1.0, so 35 gives 0.35. Light becomes an exposure index with the same
     * mapping that barLight's listener uses.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun setUpdateBarCamera() {
        cameraX.cameraControl.setLinearZoom(((SharePreferenceUtils.getZoom()) / 100f))

        val light = ((SharePreferenceUtils.getLight()) / 100.0)
        if (light < 0 && light > 1) return

        // Both bounds come from the device's reported exposure compensation range, so the same
        // light value can give different indices on different cameras.
        val minValue =
            cameraX.cameraInfo.exposureState.exposureCompensationRange.lower
        val maxValue =
            cameraX.cameraInfo.exposureState.exposureCompensationRange.upper
        // offset runs from -0.5 at light 0 to 0.5 at light 100, so doubling it and scaling by the
        // matching bound puts 0 at the lower bound, 50 at index 0 and 100 at the upper bound. With
        // a range of -6..6 and light 25: -0.25*2*-6 = 3.0, truncated to 3 and negated to -3. With
        // light 80: 0.3*2*6 = 3.6, truncated to 3.
        val offset = light - 0.5F
        val exposureValue = if (offset < 0) {
            -(offset * 2 * minValue).toInt()
        } else {
            (offset * 2 * maxValue).toInt()
        }

        // The index is set only when it differs from the current one, which avoids a redundant
        // control call on every bind.
        if (exposureValue != cameraX.cameraInfo.exposureState.exposureCompensationIndex) {
            cameraX.cameraControl.setExposureCompensationIndex(exposureValue)
        }
    }

    /**
     * Sets the controls from the current CAMERA grant. Without it they are dimmed to 0.4 alpha,
     * disabled, and the permission prompt is shown; with it they are fully enabled.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            setUpButtonPermission(0.4f, false, true)
        } else {
            setUpButtonPermission(1f, true)
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 101 is the request code passed when txtPermission asks for CAMERA.
        if (requestCode == 101) {
            // Only a grant in the first result enables the controls and rebinds the camera. A
            // denial, or an empty result array from an interrupted request, keeps them disabled.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                setUpButtonPermission(0.4f, false, true)
            } else {
                setUpButtonPermission(1f, true)
                // Binding again here starts the preview as soon as the grant arrives, without
                // waiting for a new view.
                initCamera()
            }
        }
    }

    /**
     * Rechecks the grant on every start, so a permission changed outside the app updates the
     * controls when this screen returns.
     */
    override fun onStart() {
        super.onStart()
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            setUpButtonPermission(0.4f, false, true)
        } else {
            setUpButtonPermission(1f, true)
        }

    }

    /**
     * Gives capture, zoom, flash and both bars one enabled state: alpha for the look, isClickable
     * and isEnabled for input. isShowLL shows the permission layout. Otherwise the layout is
     * removed, and if SharePreferenceUtils still reports the first tutorial as pending, that flag
     * is cleared before the tutorial opens, so later calls skip it.
     */
    private fun setUpButtonPermission(alpha: Float, isClickAble: Boolean, isShowLL: Boolean = false) {
        binding.viewBottom.btnCapture.alpha = alpha
        binding.viewBottom.btnCapturePress.alpha = alpha
        binding.viewBottom.btnZoom.alpha = alpha
        binding.viewBottom.btnZoomPress.alpha = alpha
        binding.btnFlash.alpha = alpha
        binding.viewBottom.btnCapture.isClickable = isClickAble
        binding.viewBottom.btnZoom.isClickable = isClickAble
        binding.btnFlash.isClickable = isClickAble
        binding.barZoom.isClickable = isClickAble
        binding.barLight.isClickable = isClickAble
        binding.viewBottom.btnCapture.isEnabled = isClickAble
        binding.viewBottom.btnZoom.isEnabled = isClickAble
        binding.btnFlash.isEnabled = isClickAble
        binding.barZoom.isEnabled = isClickAble
        binding.barLight.isEnabled = isClickAble
        if (isShowLL) {
            show(binding.layoutPermission.ctlRoot)
        } else {
            gone(binding.layoutPermission.ctlRoot)
            if (SharePreferenceUtils.isShowFirstTutorial()) {
                SharePreferenceUtils.setShowFirstTutorial(false)
                showLayoutTutorial()
            }
        }
    }


    /**
     * Icon follows modeFlash; every toggle calls this before the torch call.
     */
    private fun changeIconFlash() {
        if (modeFlash) binding.btnFlash.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_flash_on,
                null
            )
        )
        else binding.btnFlash.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_flash_off,
                null
            )
        )
    }


    /**
     * Copies the stored values onto both bars. A changed progress fires each bar's listener, which
     * drives the camera, so this is the path by which swipes on the preview reach cameraX.
     */
    private fun initViewProgress() {
        binding.barLight.progress = SharePreferenceUtils.getLight()
        binding.barZoom.progress = SharePreferenceUtils.getZoom()
    }


    /**
     * Converts a vertical drag distance into steps of Constant.PROGRESS_Y and adds them to the
     * stored zoom; no whole step means nothing changes. Because dy is y1 - y2, dragging upward is
     * positive and raises the zoom.
     */
    private fun zoomCamera(data: Int) {
        val steps = data / Constant.PROGRESS_Y
        if (abs(steps) > 0) {
            SharePreferenceUtils.addZoom(steps)
            initViewProgress()
        }
    }

    /**
     * Works like zoomCamera but against Constant.PROGRESS_X, with the steps negated. Since dx is
     * x1 - x2, a drag to the right is negative, and negating it raises the light.
     */
    private fun lightCamera(data: Int) {
        val steps = data / Constant.PROGRESS_X
        if (abs(steps) > 0) {
            SharePreferenceUtils.addLight(-steps)
            initViewProgress()
        }
    }

    private fun initListener() {
        // Turns drags on the preview into zoom or light changes. The first move that goes past one
        // step on either axis fixes the axis for the rest of the gesture, and later moves act only
        // along that axis.
        binding.previewView.setOnTouchListener { _, event ->
            val swiped = typeSwipe != -1
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x1 = event.x
                    y1 = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val x2 = event.x
                    val y2 = event.y
                    // A positive dx means the finger is left of the anchor point; a positive dy
                    // means it is above it.
                    val dx = x1 - x2
                    val dy = y1 - y2
                    when (typeSwipe) {
                        2 -> {
                            if (abs(dy / Constant.PROGRESS_Y).toInt() > 0) {
                                // Moving the anchor to the current point makes the next step count
                                // from here; any part of the move beyond whole steps is dropped.
                                y1 = y2
                                zoomCamera(dy.toInt())
                            }
                        }
                        1 -> {
                            if (abs(dx / Constant.PROGRESS_X).toInt() > 0) {
                                x1 = x2
                                lightCamera(dx.toInt())
                            }
                        }
                        -1 -> {
                            if (abs(dx) > Constant.PROGRESS_X || abs(dy) > Constant.PROGRESS_Y)
                                // The axis with more steps wins, each measured in its own unit,
                                // and a tie goes to zoom. For example, a move of 3 PROGRESS_X
                                // units across and 2 PROGRESS_Y units down picks light.
                                if (abs(dx) / Constant.PROGRESS_X > abs(dy) / Constant.PROGRESS_Y) {
                                    typeSwipe = 1
                                    // Raising the bar flag makes the light bar's listener show the
                                    // label, store the value and vibrate, just as a drag on the
                                    // bar itself would.
                                    isClickBarLight = true
                                    x1 = x2
                                    lightCamera(dx.toInt())
                                } else {
                                    typeSwipe = 2
                                    isClickBarZoom = true
                                    y1 = y2
                                    zoomCamera(dy.toInt())
                                }
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // End of the gesture: the axis and both user-change flags are cleared, and the
                    // value label shown during the drag is hidden.
                    typeSwipe = -1
                    isClickBarLight = false
                    isClickBarZoom = false
                    hide(binding.toastValue)
                }
            }
            // A gesture that picked a swipe axis is consumed to its end; any other touch reaches
            // the view's own handling, so a tap counts as a click for the double-tap listener.
            return@setOnTouchListener swiped || typeSwipe != -1
        }
        // Torch toggle. The icon changes before the camera call so that it already shows the new
        // mode.
        binding.btnFlash.setOnClickListener {
            Vibration.startVibrate()
            modeFlash = !modeFlash
            changeIconFlash()
            cameraX.cameraControl.enableTorch(modeFlash)
        }

        // A double tap on the preview toggles the torch the same way btnFlash does.
        binding.previewView.setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick() {
                Vibration.startVibrate()
                modeFlash = !modeFlash
                changeIconFlash()
                cameraX.cameraControl.enableTorch(modeFlash)
            }
        })

        // Saves only when a capture exists and DataUtil.saveImg returns true. On success the
        // gallery thumbnail replaces the save button, and isSaved keeps that layout across
        // onResume.
        binding.viewBottom.btnSave.setClickButton {
            Vibration.startVibrate()
            if (bitmapCaptureImage?.let {
                    DataUtil.saveImg(
                        requireContext(),
                        it
                    )
                } == true) {
                show(binding.viewBottom.imageGallery)
                hide(binding.viewBottom.btnSave)
                hide(binding.viewBottom.btnSavePress)
                isSaved = true
                updateLastGallery()
            }
        }

        // Shares the current capture through DataUtil, or does nothing when there is no capture.
        binding.viewBottom.btnShare.setClickButton {
            Vibration.startVibrate()
            bitmapCaptureImage?.let {
                DataUtil.shareCaptureImg(
                    requireActivity(),
                    requireContext(),
                    it
                )
            }
        }

        // Hand-built press handling. ACTION_DOWN swaps in the pressed icon; moving outside the
        // button or a cancel turns the press into a non-click; ACTION_UP acts only if the press is
        // still a click. Returning true keeps every event of the gesture in this listener.
        binding.viewBottom.btnCapture.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    Vibration.startVibrate()
                    isClickCapture = true
                    // The pressed icon depends on the mode, with the freeze set used while a
                    // capture is shown.
                    if (modeStatus) binding.viewBottom.btnCapture.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.button_freeze_down,
                            null
                        )
                    )
                    else binding.viewBottom.btnCapture.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.button_down,
                            null
                        )
                    )
                }

                MotionEvent.ACTION_UP -> {
                    if (isClickCapture) {
                        view.disableView()
                        // In view mode the button returns to live; in live mode it captures,
                        // unless a capture is already running.
                        if (modeStatus) {
                            unTakePhoto()
                        } else if (!isCapturing) {
                            takePhoto()
                        }
                    }
                    // The released icon is picked after the action, so it reflects any mode the
                    // action just set. A capture switches to view mode later, in its callback, and
                    // changeClickBtnCamera updates the icon then.
                    if (modeStatus) binding.viewBottom.btnCapture.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.button_freeze_up,
                            null
                        )
                    )
                    else binding.viewBottom.btnCapture.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.button_up,
                            null
                        )
                    )
                }
                MotionEvent.ACTION_MOVE -> {
                    // Event coordinates are relative to the button, so 0..width and 0..height
                    // cover exactly its area.
                    if (motionEvent.x < 0F || motionEvent.x > view.width || motionEvent.y < 0F || motionEvent.y > view.height) {
                        isClickCapture = false
                        if (modeStatus) binding.viewBottom.btnCapture.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.button_freeze_up,
                                null
                            )
                        )
                        else binding.viewBottom.btnCapture.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.button_up,
                                null
                            )
                        )
                    }

                }
                MotionEvent.ACTION_CANCEL -> {
                    isClickCapture = false
                    if (modeStatus) binding.viewBottom.btnCapture.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.button_freeze_up,
                            null
                        )
                    )
                    else binding.viewBottom.btnCapture.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.button_up,
                            null
                        )
                    )
                }
            }
            return@setOnTouchListener true
        }

        binding.viewBottom.btnZoom.setClickButton {
            zoomPick()
        }

        // Every progress change, by hand or from initViewProgress, sets linear zoom to
        // progress/100. Only while isClickBarZoom holds does it show the label, store the value
        // and vibrate. The label is progress/10, so 35 shows x3.5.
        binding.barZoom.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                cameraX.cameraControl.setLinearZoom((progress / 100f))
                if (isClickBarZoom) {
                    show(binding.toastValue)
                    val zoomValue = (progress / 10.0f)
                    binding.toastValue.text = "x$zoomValue"
                    SharePreferenceUtils.setZoom(progress)
                    Vibration.startVibrate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // A finished drag on the bar hides the label and stops the vibration.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                hide(binding.toastValue)
                Vibration.cancelVibrate()
            }
        })

        // Marks touches on the bar as user changes. Returning false lets the SeekBar still handle
        // the gesture itself.
        binding.barZoom.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClickBarZoom = true
                }
                MotionEvent.ACTION_UP -> {
                    isClickBarZoom = false
                    hide(binding.toastValue)
                    Vibration.cancelVibrate()
                }
            }
            return@setOnTouchListener false
        }

        binding.barLight.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClickBarLight = true
                }
                MotionEvent.ACTION_UP -> {
                    isClickBarLight = false
                    hide(binding.toastValue)
                    Vibration.cancelVibrate()
                }
            }
            return@setOnTouchListener false
        }

        // Converts progress to an exposure index with the same mapping as setUpdateBarCamera and
        // sets it only when it differs from the current index. While isClickBarLight holds, the
        // label shows the index with an ev suffix, for example -3ev, and the progress is stored.
        binding.barLight.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            @SuppressLint("UnsafeOptInUsageError")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val light = ((progress) / 100.0)
                if (light < 0 && light > 1) return

                val minValue =
                    cameraX.cameraInfo.exposureState.exposureCompensationRange.lower
                val maxValue =
                    cameraX.cameraInfo.exposureState.exposureCompensationRange.upper
                val offset = light - 0.5F
                val exposureValue = if (offset < 0) {
                    -(offset * 2 * minValue).toInt()
                } else {
                    (offset * 2 * maxValue).toInt()
                }

                if (exposureValue != cameraX.cameraInfo.exposureState.exposureCompensationIndex) {
                    cameraX.cameraControl.setExposureCompensationIndex(exposureValue)
                }
                if (isClickBarLight) {
                    show(binding.toastValue)
                    binding.toastValue.text = "${exposureValue}ev"
                    SharePreferenceUtils.setLight(progress)
                    Vibration.startVibrate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                hide(binding.toastValue)
                Vibration.cancelVibrate()
            }
        })

        // Opens the gallery screen from the thumbnail.
        binding.viewBottom.imageGallery.setOnSafeClick {
            findNavController().navigate(R.id.action_homeFragment_to_galleryFragment)
        }

        // Requests CAMERA with code 101, which onRequestPermissionsResult checks. From API 23 the
        // fragment's own requestPermissions is used; below that, the request goes through
        // ActivityCompat on the activity.
        binding.layoutPermission.txtPermission.setOnSafeClick {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA
                    ), 101
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CAMERA), 101
                )
            }
        }

        listenerTutorial()

    }

    /**
     * Switches the visible controls between the two modes. After a capture, save and share appear,
     * while the gallery thumbnail, both bars, flash and the drawer button hide and the drawer is
     * locked closed. With false, all of that is reversed. onResume passes modeStatus, so true
     * matches view mode.
     */
    private fun showAfterPhoto(isCapture: Boolean = true) {
        if (isCapture) {
            show(binding.viewBottom.btnSave)
            show(binding.viewBottom.btnSavePress)
            show(binding.viewBottom.btnShare)
            show(binding.viewBottom.btnSharePress)
            hide(binding.viewBottom.imageGallery)
            hide(binding.barZoom)
            hide(binding.barLight)
            hide(binding.btnFlash)
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            hide(binding.drawerButton)
        } else {
            hide(binding.viewBottom.btnSave)
            hide(binding.viewBottom.btnSavePress)
            hide(binding.viewBottom.btnShare)
            hide(binding.viewBottom.btnSharePress)
            show(binding.viewBottom.imageGallery)
            show(binding.barZoom)
            show(binding.barLight)
            show(binding.btnFlash)
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            show(binding.drawerButton)
        }
    }

    /**
     * With isNext it advances the preview scale X1 → X2 → X4 → X1. Without it, it only reapplies
     * the current mode's scale, as onResume does for a fresh view. Both paths then set the
     * matching zoom icon.
     */
    private fun zoomPick(isNext: Boolean = true) {
        if (isNext) {
            when (modeZoom) {
                MODE_ZOOM_X1 -> {
                    modeZoom = MODE_ZOOM_X2
                    scaleView(2f)
                }
                MODE_ZOOM_X2 -> {
                    modeZoom = MODE_ZOOM_X4
                    scaleView(4f)
                }
                MODE_ZOOM_X4 -> {
                    modeZoom = MODE_ZOOM_X1
                    scaleView(1f)
                }
            }
        } else {
            when (modeZoom) {
                MODE_ZOOM_X1 -> {
                    scaleView(1f)
                }
                MODE_ZOOM_X2 -> {
                    scaleView(2f)
                }
                MODE_ZOOM_X4 -> {
                    scaleView(4f)
                }
            }
        }
        when (modeZoom) {
            MODE_ZOOM_X1 -> {
                binding.viewBottom.btnZoomPress.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_zoom_1,
                        null
                    )
                )
            }
            MODE_ZOOM_X2 -> {
                binding.viewBottom.btnZoomPress.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_zoom_2,
                        null
                    )
                )
            }
            MODE_ZOOM_X4 -> {
                binding.viewBottom.btnZoomPress.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_zoom_4,
                        null
                    )
                )
            }
        }

    }

    /**
     * Scales the live preview and the frozen capture view by the same factor, so switching between
     * modes keeps the same magnification. This view scale is separate from the camera's linear
     * zoom.
     */
    private fun scaleView(scale: Float) {
        binding.previewView.scaleX = scale
        binding.previewView.scaleY = scale
        binding.layoutShowCapture.showCapture.scaleX = scale
        binding.layoutShowCapture.showCapture.scaleY = scale
    }

    /**
     * Blocks drawer actions for 200 ms after one runs, so a quick second tap neither navigates nor
     * toggles the drawer twice; onResume clears it.
     */
    private var isClickSetting = false
    private fun setClickSetting() {
        isClickSetting = true
        Handler(Looper.getMainLooper()).postDelayed({
            isClickSetting = false
        }, 200)
    }

    /**
     * Each drawer item vibrates, then returns early if another drawer action ran within the last
     * 200 ms. Otherwise it starts the guard, performs its action and closes the drawer.
     */
    private fun onListenSetting() {
        binding.drawerButton.setOnClickListener {
            Vibration.startVibrate()
            if (isClickSetting) return@setOnClickListener
            setClickSetting()
            if (binding.drawer.isDrawerOpen(Gravity.START)) {
                binding.drawer.closeDrawer(Gravity.START)
            } else {
                binding.drawer.openDrawer(Gravity.START)
            }
        }

        binding.setting.gallery.setOnClickListener {
            Vibration.startVibrate()
            if (isClickSetting) return@setOnClickListener
            setClickSetting()
            findNavController().navigate(R.id.action_homeFragment_to_galleryFragment)
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.tutorial.setOnClickListener {
            Vibration.startVibrate()
            if (isClickSetting) return@setOnClickListener
            setClickSetting()
            showLayoutTutorial()
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.setting.setOnClickListener {
            Vibration.startVibrate()
            if (isClickSetting) return@setOnClickListener
            setClickSetting()
            findNavController().navigate(R.id.action_homeFragment_to_aboutFragment)
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.moreApp.setOnClickListener {
            Vibration.startVibrate()
            if (isClickSetting) return@setOnClickListener
            setClickSetting()
            SettingUtil.moreApp(requireContext())
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.rateApp.setOnClickListener {
            Vibration.startVibrate()
            if (isClickSetting) return@setOnClickListener
            setClickSetting()
            SettingUtil.rateApp(requireContext())
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.shareApp.setOnClickListener {
            Vibration.startVibrate()
            if (isClickSetting) return@setOnClickListener
            setClickSetting()
            SettingUtil.shareApp(requireContext())
            binding.drawer.closeDrawer(Gravity.START)
        }
    }

    /**
     * Rebuilds the screen from fields, because the view and binding can be new while the
     * fragment's fields keep their values, for instance after coming back from the gallery.
     * Clearing isClickSetting lets the drawer respond right away.
     */
    override fun onResume() {
        super.onResume()
        isClickSetting = false
        updateLastGallery()
        zoomPick(false)
        showAfterPhoto(modeStatus)
        changeClickBtnCamera()
        if (modeStatus) {
            show(binding.layoutShowCapture.ctlRoot)
            // A capture kept from before is shown again with fresh rotate and back handlers on the
            // new view.
            if (bitmapCaptureImage != null) showImage()
            if (isSaved) {
                show(binding.viewBottom.imageGallery)
                hide(binding.viewBottom.btnSave)
                hide(binding.viewBottom.btnSavePress)
            }
        } else {
            hide(binding.layoutShowCapture.ctlRoot)
            // In live mode the torch is restored 200 ms later when modeFlash is on.
            Handler(Looper.getMainLooper()).postDelayed({
                if (modeFlash) cameraX.cameraControl.enableTorch(true)
            }, 200)
        }
        if (modeFlash) binding.btnFlash.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_flash_on,
                null
            )
        )
        else binding.btnFlash.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_flash_off,
                null
            )
        )
        // The drawer button shows only in live mode with the tutorial closed.
        if ((!isShowTutorial) && (!modeStatus)) {
            show(binding.drawerButton)
        } else {
            hide(binding.drawerButton)
        }
    }

    /**
     * Current tutorial page, from 1 to 4. Only finishing page 4 resets it to 1; closing with
     * imgClose or back leaves it as is, so the tutorial reopens on that page.
     */
    private var numOfTutorial = 1
    private fun listenerTutorial() {
        // A tap anywhere on the tutorial advances one page, and a tap on page 4 closes it.
        binding.layoutTutorial.ctlRoot.setOnClickListener {
            Vibration.startVibrate()
            when (numOfTutorial) {
                1 -> {
                    numOfTutorial = 2
                    showTutorial(numOfTutorial)
                }
                2 -> {
                    numOfTutorial = 3
                    showTutorial(numOfTutorial)
                }
                3 -> {
                    numOfTutorial = 4
                    showTutorial(numOfTutorial)
                }
                4 -> {
                    numOfTutorial = 1
                    showLayoutTutorial(false)
                }
            }
        }

        binding.layoutTutorial.imgClose.setOnSafeClick {
            showLayoutTutorial(false)
        }

        // Press state for the left arrow, held in the closure so it lasts across the events of one
        // gesture.
        var isClickArrowLeft = false
        binding.layoutTutorial.arrowLeft.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClickArrowLeft = true
                    Vibration.startVibrate()
                    // On page 1 the arrow keeps the none icon even while pressed, and release
                    // changes nothing, since no earlier page exists.
                    binding.layoutTutorial.arrowLeft.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            if (numOfTutorial == 1) R.drawable.ic_forward_arrow_none else R.drawable.ic_forward_arrow_pressed,
                            null
                        )
                    )
                }

                MotionEvent.ACTION_UP -> {
                    if (isClickArrowLeft) {
                        v.disableView()
                        isClickArrowLeft = false
                        when (numOfTutorial) {
                            2 -> {
                                numOfTutorial = 1
                                showTutorial(numOfTutorial)
                            }
                            3 -> {
                                numOfTutorial = 2
                                showTutorial(numOfTutorial)
                            }
                            4 -> {
                                numOfTutorial = 3
                                showTutorial(numOfTutorial)
                            }
                        }
                    }
                    // The icon is set after the page change, so it matches the page now shown.
                    binding.layoutTutorial.arrowLeft.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            if (numOfTutorial == 1) R.drawable.ic_forward_arrow_none else R.drawable.ic_forward_arrow,
                            null
                        )
                    )
                }
                MotionEvent.ACTION_MOVE -> {
                    if (event.x < 0F || event.x > v.width || event.y < 0F || event.y > v.height) {
                        isClickArrowLeft = false
                        binding.layoutTutorial.arrowLeft.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                if (numOfTutorial == 1) R.drawable.ic_forward_arrow_none else R.drawable.ic_forward_arrow,
                                null
                            )
                        )
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    isClickArrowLeft = false
                    binding.layoutTutorial.arrowLeft.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            if (numOfTutorial == 1) R.drawable.ic_forward_arrow_none else R.drawable.ic_forward_arrow,
                            null
                        )
                    )
                }
            }
            return@setOnTouchListener true
        }
        var isClickArrowRight = false
        // On page 4 the right arrow works as a done button: the pressed and released icons switch
        // to the done set, and release closes the tutorial and resets the page to 1.
        binding.layoutTutorial.arrowRight.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClickArrowRight = true
                    Vibration.startVibrate()
                    binding.layoutTutorial.arrowRight.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            if (numOfTutorial == 4) R.drawable.ic_done_pressed else R.drawable.ic_forward_arrow_pressed,
                            null
                        )
                    )
                }
                MotionEvent.ACTION_UP -> {
                    if (isClickArrowRight) {
                        v.disableView()
                        isClickArrowRight = false
                        when (numOfTutorial) {
                            1 -> {
                                numOfTutorial = 2
                                showTutorial(numOfTutorial)
                            }
                            2 -> {
                                numOfTutorial = 3
                                showTutorial(numOfTutorial)
                            }
                            3 -> {
                                numOfTutorial = 4
                                showTutorial(numOfTutorial)
                            }
                            4 -> {
                                numOfTutorial = 1
                                showLayoutTutorial(false)
                            }
                        }
                    }
                    // The icon is chosen after the page change, so moving from page 3 to 4 shows
                    // the done icon.
                    binding.layoutTutorial.arrowRight.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            if (numOfTutorial == 4) R.drawable.ic_done else R.drawable.ic_forward_arrow,
                            null
                        )
                    )
                }
                MotionEvent.ACTION_MOVE -> {
                    if (event.x < 0F || event.x > v.width || event.y < 0F || event.y > v.height) {
                        isClickArrowRight = false
                        binding.layoutTutorial.arrowRight.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                if (numOfTutorial == 4) R.drawable.ic_done else R.drawable.ic_forward_arrow,
                                null
                            )
                        )
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    isClickArrowRight = false
                    binding.layoutTutorial.arrowRight.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            if (numOfTutorial == 4) R.drawable.ic_done else R.drawable.ic_forward_arrow,
                            null
                        )
                    )
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Hides all four pages, then shows page pos with its title, a counter such as 2/4, and its
     * arrow icons. A value outside 1..4 leaves every page hidden but still sets the counter.
     */
    private fun showTutorial(pos: Int) {
        hide(binding.layoutTutorial.layoutTutorial01.ctlRoot)
        hide(binding.layoutTutorial.layoutTutorial02.ctlRoot)
        hide(binding.layoutTutorial.layoutTutorial03.ctlRoot)
        hide(binding.layoutTutorial.layoutTutorial04.ctlRoot)
        binding.layoutTutorial.numberPage.text = "$pos/4"
        when (pos) {
            1 -> {
                show(binding.layoutTutorial.layoutTutorial01.ctlRoot)
                binding.layoutTutorial.title.text =
                    requireContext().getString(R.string.zoom)
                binding.layoutTutorial.arrowLeft.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_forward_arrow_none,
                        null
                    )
                )
                binding.layoutTutorial.arrowRight.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_forward_arrow,
                        null
                    )
                )
            }
            2 -> {
                show(binding.layoutTutorial.layoutTutorial02.ctlRoot)
                binding.layoutTutorial.title.text =
                    requireContext().getString(R.string.modes)
                binding.layoutTutorial.arrowLeft.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_forward_arrow,
                        null
                    )
                )
                binding.layoutTutorial.arrowRight.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_forward_arrow,
                        null
                    )
                )
            }
            3 -> {
                show(binding.layoutTutorial.layoutTutorial03.ctlRoot)
                binding.layoutTutorial.title.text =
                    requireContext().getString(R.string.brightness)
                binding.layoutTutorial.arrowLeft.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_forward_arrow,
                        null
                    )
                )
                binding.layoutTutorial.arrowRight.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_forward_arrow,
                        null
                    )
                )
            }

            4 -> {
                show(binding.layoutTutorial.layoutTutorial04.ctlRoot)
                binding.layoutTutorial.title.text =
                    requireContext().getString(R.string.photos)
                binding.layoutTutorial.arrowLeft.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_forward_arrow,
                        null
                    )
                )
                binding.layoutTutorial.arrowRight.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_done,
                        null
                    )
                )
            }
        }
    }

    /**
     * True while the tutorial overlay is open; onBack and onResume read it.
     */
    private var isShowTutorial = false
    /**
     * Opening shows the overlay at the page in numOfTutorial and locks out the controls
     * underneath; closing goes through unShowTutorial.
     */
    private fun showLayoutTutorial(isShow: Boolean = true) {
        if (isShow) {
            isShowTutorial = true
            show(binding.layoutTutorial.ctlRoot)
            showTutorial(numOfTutorial)
            unViewTutorial()
        } else {
            unShowTutorial()
        }
    }

    /**
     * With true, this locks the drawer, hides its button and makes the preview and the controls
     * unclickable while the tutorial covers them. With false, it unlocks the drawer, shows its
     * button and sets all of those views clickable again.
     */
    private fun unViewTutorial(isUn: Boolean = true) {
        if (isUn) {

            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            hide(binding.drawerButton)
            binding.previewView.isClickable = false
            binding.btnFlash.isClickable = false
            binding.viewBottom.btnCapture.isClickable = false
            binding.viewBottom.imageGallery.isClickable = false
            binding.viewBottom.btnZoom.isClickable = false
            binding.barLight.isClickable = false
            binding.barZoom.isClickable = false
        } else {
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            show(binding.drawerButton)
            binding.previewView.isClickable = true
            binding.btnFlash.isClickable = true
            binding.viewBottom.btnCapture.isClickable = true
            binding.viewBottom.imageGallery.isClickable = true
            binding.viewBottom.btnZoom.isClickable = true
            binding.barLight.isClickable = true
            binding.barZoom.isClickable = true
        }
    }

    private fun unShowTutorial() {
        isShowTutorial = false
        hide(binding.layoutTutorial.ctlRoot)
        unViewTutorial(false)
    }

    /**
     * Back has three levels. A shown capture returns to live mode, an open tutorial closes, and
     * otherwise the first press shows a toast while a second press within 1000 ms finishes the
     * activity.
     */
    private fun onBack() {
        Vibration.startVibrate()
        if (modeStatus) {
            unTakePhoto()
        } else if (isShowTutorial) {
            unShowTutorial()
        } else {
            if (isClickBack) {
                activity?.finish()
            } else {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.click_back),
                    Toast.LENGTH_SHORT
                ).show()
                isClickBack = true
                Handler(Looper.getMainLooper()).postDelayed({
                    isClickBack = false
                }, 1000)
            }
        }
    }

    /**
     * The MODE_STATUS values are Booleans, so modeStatus and modeFlash are tested directly in if.
     * The MODE_ZOOM values are tags used only in zoomPick's comparisons.
     */
    companion object {
        const val MODE_STATUS_NONE = false
        const val MODE_STATUS_VIEW = true

        const val MODE_ZOOM_X1 = 11
        const val MODE_ZOOM_X2 = 12
        const val MODE_ZOOM_X4 = 14
    }
}
