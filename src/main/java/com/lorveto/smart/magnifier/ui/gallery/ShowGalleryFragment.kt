/*
 * Shows one saved image full screen, read from the "data_path" and "position_path" arguments, with
 * back, share, delete, rotate and a cycling zoom. onCreateView runs initData before initView
 * because initView reads the path that initData parses. The decoded bitmap is shared state:
 * rotation replaces it and writes it back to the file, and opening the delete dialog decodes it
 * again. Zoom lives in modeZoom and is reapplied on every resume without being advanced.
 */
package com.lorveto.smart.magnifier.ui.gallery

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorveto.smart.magnifier.R
import com.lorveto.smart.magnifier.databinding.FragmentShowGalleryBinding
import com.lorveto.smart.magnifier.model.PathModel
import com.lorveto.smart.magnifier.util.DataUtil
import com.lorveto.smart.magnifier.util.Vibration
import com.lorveto.smart.magnifier.util.setClickButton
import com.lorveto.smart.magnifier.util.setOnSafeClick
import java.io.File

class ShowGalleryFragment : Fragment() {
    private lateinit var binding: FragmentShowGalleryBinding
    lateinit var data: PathModel
    /**
     * Index of the image in the saved list, handed to DataUtil.deleteData on delete.
     */
    private var pos = 0
    private var bitmap: Bitmap? = null
    /**
     * Holds one of the companion MODE_ZOOM constants and starts at 1x.
     */
    private var modeZoom = MODE_ZOOM_X1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentShowGalleryBinding.inflate(inflater, container, false)
        initData()
        initView()
        // Tied to viewLifecycleOwner so the callback is removed with this view, and system back
        // behaves like the on-screen back button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            })

        binding.imgBack.setOnSafeClick {
            onBack()
        }
        binding.viewBottom.btnShare.setOnSafeClick {
            shareImg(data.path)
        }
        binding.viewBottom.btnDelete.setOnSafeClick {
            showDialogDeleteImg(data)
        }

        binding.viewBottom.btnZoom.setClickButton {
            zoomPick()
        }

        binding.btnRotation.setOnSafeClick {
            // Rotates the held bitmap through DataUtil, shows it and saves it over the same path;
            // if no bitmap was decoded, nothing changes.
            bitmap = bitmap?.let { DataUtil.rotate(it) }
            bitmap?.let {
                binding.imageGallery.setImageBitmap(it)
                DataUtil.updateImg(it, data.path)
            }
        }

        return binding.root
    }

    /**
     * Builds a borderless, full-width confirmation dialog that previews the image; only the allow
     * button deletes, and deny just dismisses.
     */
    private fun showDialogDeleteImg(data: PathModel) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_delete_img)
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val allowButton: TextView = dialog.findViewById(R.id.allow)
        val denyButton: TextView = dialog.findViewById(R.id.deny)
        val img: ImageView = dialog.findViewById(R.id.img)
        val imgFile = File(data.path)
        bitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
        img.setImageBitmap(bitmap)
        denyButton.setOnSafeClick {
            dialog.dismiss()
        }
        allowButton.setOnSafeClick {
            deleteImg(data)
            dialog.dismiss()
        }
        dialog.show()
    }
    /**
     * With isNext true, the mode steps from 1x to 2x to 4x and back to 1x and the image is scaled
     * to match. With false, the current mode is applied again unchanged. Either way the zoom icon
     * is then updated, so a tap in mode X2 sets X4, scales by 4 and shows ic_zoom_4.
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
                        resources, R.drawable.ic_zoom_1, null
                    )
                )
            }
            MODE_ZOOM_X2 -> {
                binding.viewBottom.btnZoomPress.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_zoom_2, null
                    )
                )
            }
            MODE_ZOOM_X4 -> {

                binding.viewBottom.btnZoomPress.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_zoom_4, null
                    )
                )
            }
        }
    }

    /**
     * Scales the view around its pivot, which defaults to its center, without resampling the
     * bitmap.
     */
    private fun scaleView(value: Float) {
        binding.imageGallery.scaleX = value
        binding.imageGallery.scaleY = value
    }
    override fun onResume() {
        super.onResume()
        // A recreated view starts at scale 1 while modeZoom stays on the fragment, so the current
        // mode is applied again without stepping it.
        zoomPick(false)
    }
    companion object {
        /**
         * These values only tell the modes apart, and the scale factors are passed to scaleView
         * separately.
         */
        const val MODE_ZOOM_X1 = 11
        const val MODE_ZOOM_X2 = 12
        const val MODE_ZOOM_X4 = 14
    }
    private fun initData() {
        if (requireArguments().getString("data_path") != null) {
            // The !! makes this throw if toPathModel cannot parse the argument.
            data = PathModel.toPathModel(requireArguments().getString("data_path").toString())!!
            pos = requireArguments().getInt("position_path")
        } else {
            onBack()
        }
    }

    private fun initView() {
        val imgFile = File(data.path)
        bitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
        binding.imageGallery.setImageBitmap(bitmap)

    }

    /**
     * Removes entry pos from DataUtil's data before deleting the file and then leaves the screen.
     * Exceptions from either step are caught, so the pop still runs.
     */
    private fun deleteImg(path: PathModel) {
        try {
            val file = File(path.path)
            DataUtil.deleteData(pos)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
        }
        findNavController().popBackStack()
    }

    /**
     * Wraps the one file in a FileProvider content URI with authority packageName plus
     * ".provider", which must match a declared provider or getUriForFile throws. The URI is sent
     * as a one-element EXTRA_STREAM list through a chooser.
     */
    private fun shareImg(path: String) {
        val share = Intent()
        share.action = Intent.ACTION_SEND_MULTIPLE
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.here_are_some_file))
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "*/*"
        val uris: ArrayList<Uri> = ArrayList()
        val file = File(path)
        val uri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".provider",
            file
        )
        uris.add(uri)
        requireContext().grantUriPermission(
            requireContext().packageName,
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        startActivity(Intent.createChooser(share, "Choose"))
    }

    /**
     * Shared by the toolbar button, system back and the missing-argument case, and vibrates before
     * popping.
     */
    private fun onBack() {
        Vibration.startVibrate()
        findNavController().popBackStack()
    }

}
