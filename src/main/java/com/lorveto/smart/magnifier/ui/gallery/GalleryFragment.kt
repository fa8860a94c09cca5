/*
 * Shows the saved gallery of image paths in a list and lets the user open one, or switch to a
 * selection mode to share or delete several at once. The path list comes from DataUtil when the
 * view is built and reaches the adapter in onResume. The flag isChoose and each PathModel's
 * isSelect flag are the shared state: list taps, the toolbar buttons and back presses all read
 * them. changeMode keeps the toolbar in step with isChoose. Deleting writes the remaining paths
 * back to preferences as JSON, so the list survives a restart.
 */
package com.lorveto.smart.magnifier.ui.gallery

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorveto.smart.magnifier.R
import com.lorveto.smart.magnifier.ads.MaxUtils
import com.lorveto.smart.magnifier.ads.goneView
import com.lorveto.smart.magnifier.ads.showView
import com.lorveto.smart.magnifier.databinding.FragmentGalleryBinding
import com.lorveto.smart.magnifier.model.DataModel
import com.lorveto.smart.magnifier.model.PathModel
import com.lorveto.smart.magnifier.ui.main.MainActivity
import com.lorveto.smart.magnifier.util.DataUtil
import com.lorveto.smart.magnifier.util.RemoteConfigUtil
import com.lorveto.smart.magnifier.util.SharePreferenceUtils
import com.lorveto.smart.magnifier.util.Vibration
import com.lorveto.smart.magnifier.util.gone
import com.lorveto.smart.magnifier.util.hide
import com.lorveto.smart.magnifier.util.setOnSafeClick
import com.lorveto.smart.magnifier.util.show
import com.lorveto.smart.magnifier.util.showInter
import com.safedk.android.utils.Logger
import java.io.File

class GalleryFragment : Fragment(), PathClickListen {
    /**
     * Set in onCreateView. Any method that touches views must run after that.
     */
    lateinit var binding: FragmentGalleryBinding
    private lateinit var adapter: PathAdapter
    /**
     * The list being shown. Each item's isSelect flag holds its selection, so selection state
     * lives in this list and not in the adapter.
     */
    var listData = ArrayList<PathModel>()
    /**
     * True while the user is picking items. Taps toggle selection instead of opening the image,
     * and the bottom bar with share and delete is shown.
     */
    var isChoose = false
    /**
     * Guard shared by the share and delete buttons. It is cleared 100 ms after a tap, so quick
     * repeated taps start only one action.
     */
    private var isClickMore = false
    /**
     * Blocks a second item tap. In normal mode it stays set until onResume, so a double tap cannot
     * push the detail screen twice. In choose mode it is cleared after 100 ms.
     */
    private var isClickPath = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryBinding.inflate(inflater, container, false)
        (requireActivity() as? MainActivity)?.hideAllBanner()
        // When remote config allows banners, the support text is hidden and a banner ad is loaded.
        // Otherwise the support text is shown in its place.
        if (RemoteConfigUtil.isShowBannerAd()) {
            goneView(binding.tvAdsSupport)
            MaxUtils.initAndShowBanner(binding.banner, null)
        } else {
            showView(binding.tvAdsSupport)
        }
        // The adapter starts with an empty list. onResume supplies listData, which is loaded a few
        // lines below.
        adapter = PathAdapter(requireContext(), arrayListOf(), isChoose, this)
        binding.rcyGallery.adapter = adapter
        binding.imgBack.setOnClickListener { onBack() }
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        // In choose mode, back only leaves selection mode and does not navigate away.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isChoose) {
                        isChoose = false
                        changeMode()
                    } else {
                        onBack()
                    }
                }
            })
        // Falls back to an empty list when there is no saved data or no path list, so later loops
        // never see null.
        listData = DataUtil.getData()?.path ?: arrayListOf()
        binding.imgClose.setOnClickListener {
            Vibration.startVibrate()
            isChoose = false
            changeMode()
        }
        binding.llShare.setOnClickListener {
            Vibration.startVibrate()
            if (!isClickMore) {
                isClickMore = true
                // With nothing selected the tap does nothing, but the debounce still runs.
                if (getNumberChoose() > 0) {
                    val dataSendToOtherApp = Intent()
                    dataSendToOtherApp.setAction(Intent.ACTION_SEND_MULTIPLE)
                    dataSendToOtherApp.putExtra(
                        Intent.EXTRA_SUBJECT, this.getString(R.string.here_are_some_file)
                    )
                    dataSendToOtherApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The type is set to a wildcard because the selected files can be of any kind.
                    dataSendToOtherApp.setType("*/*")
                    val files: ArrayList<Uri> = arrayListOf()
                    listData.forEach { item ->
                        if (item.isSelect) {
                            // Each selected path becomes a content URI from the FileProvider with
                            // authority packageName + ".provider". Receiving apps read content
                            // URIs, not raw file paths. getUriForFile throws if that provider does
                            // not cover the path.
                            val file = File(item.path)
                            val uri = FileProvider.getUriForFile(
                                requireContext(), requireContext().packageName + ".provider", file
                            )
                            files.add(uri)
                            // The read and write grant is given to this app's own package for each
                            // URI. The FLAG_GRANT_READ_URI_PERMISSION set on the intent is what
                            // passes read access to the app the user picks.
                            requireContext().grantUriPermission(
                                requireContext().packageName,
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                        }
                    }
                    dataSendToOtherApp.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                    // Wrapped in a chooser, so the user picks a target app every time.
                    logAndStartActivity(this, Intent.createChooser(dataSendToOtherApp,"Choose"))
                }
                // Debounce repeated taps
                Handler(Looper.getMainLooper()).postDelayed({ isClickMore = false }, 100)
            }
        }
        binding.llDelete.setOnClickListener {
            Vibration.startVibrate()
            if (!isClickMore) {
                isClickMore = true
                if (getNumberChoose() > 0) {
                    // Deletion happens only after the user confirms in the dialog.
                    showDialogDeleteImg()
                }
                Handler(Looper.getMainLooper()).postDelayed({ isClickMore = false }, 100)
            }
        }
        binding.imgMore.setOnClickListener { view ->
            Vibration.startVibrate()
            val popup = PopupMenu(requireContext(), view)
            popup.menuInflater.inflate(R.menu.more_popup_gallery, popup.menu)
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.pop_delete -> {
                        isChoose = true
                        changeMode()
                        // Entering selection from the menu starts at "Selected 0". Only delete is
                        // left in the bottom bar, so this mode serves a single action.
                        binding.txtTitle.setText(requireContext().getString(R.string.selected) + " 0")
                        binding.llShare.gone()
                        binding.llDelete.show()
                        return@setOnMenuItemClickListener true
                    }

                    R.id.pop_share -> {
                        isChoose = true
                        changeMode()
                        binding.txtTitle.setText(requireContext().getString(R.string.selected) + " 0")
                        binding.llDelete.gone()
                        binding.llShare.show()
                        return@setOnMenuItemClickListener true
                    }

                    else -> return@setOnMenuItemClickListener true
                }
            }
            // Force the popup to show menu item icons via the hidden mPopup helper
            try {
                val field = popup.javaClass.getDeclaredField("mPopup")
                field.isAccessible = true
                val mPopup = field.get(popup)
                mPopup.javaClass
                    .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                    .invoke(mPopup, true)
            } catch (e: Exception) {
                // If the reflection fails, the error is only printed. The finally block still
                // shows the popup, just without icons.
                e.printStackTrace()
            } finally {
                popup.show()
            }
        }
        return binding.root
    }

    /**
     * Builds a borderless, full-width confirmation dialog. Only "allow" calls deleteImg. Both
     * buttons close the dialog.
     */
    private fun showDialogDeleteImg() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_delete_more_img)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val allow = dialog.findViewById<TextView>(R.id.allow)
        val deny = dialog.findViewById<TextView>(R.id.deny)
        deny.setOnSafeClick {
            dialog.dismiss()
        }
        allow.setOnSafeClick {
            deleteImg()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Splits listData in one pass: selected items have their files deleted, and unselected items
     * are kept. For example, with five items where the second and fourth are selected, two files
     * are removed and three paths stay. Those three are saved and shown, and the screen then
     * leaves selection mode.
     */
    private fun deleteImg() {
        val listRemain = arrayListOf<PathModel>()
        listData.forEachIndexed { index, pathModel ->
            if (pathModel.isSelect) {
                // A selected entry leaves the list even if its file is already gone or delete
                // throws. Errors are swallowed so the loop goes on to the rest.
                try {
                    val file = File(pathModel.path)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (ignore: Exception) {
                }
            } else {
                listRemain.add(pathModel)
            }
        }
        listData.clear()
        listData.addAll(listRemain)
        val data = DataModel(listRemain)
        // The kept paths are saved as JSON, replacing the stored gallery, so DataUtil returns the
        // shorter list next time.
        SharePreferenceUtils.setDataGallery(data.toJson())

        adapter.setData(listData)
        isChoose = false
        changeMode()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreateView and again on return from the detail screen. It pushes the
        // current list and re-enables item taps.
        adapter.setData(listData)
        isClickPath = false
    }

    private fun onBack() {
        // Passes a block to showInter. The block restores the banners, vibrates and pops this
        // screen.
        requireActivity().showInter {
            (requireActivity() as? MainActivity)?.showAllBanner()
            Vibration.startVibrate()
            findNavController().popBackStack()
        }
    }

    override fun clickPath(item: PathModel, position: Int) {
        if (!isClickPath) {
            isClickPath = true
            if (!isChoose) {
                // The detail screen gets the tapped item as JSON plus its index in this list.
                val bundle = bundleOf("data_path" to item.toJson(), "position_path" to position)
                findNavController().navigate(
                    R.id.action_galleryFragment_to_showGalleryFragment, bundle
                )
            } else {
                // Flips the item's selection and redraws only that row. The title count is then
                // recomputed from the whole list.
                listData[position].isSelect = !listData[position].isSelect
                adapter.notifyItemChanged(position)
                binding.txtTitle.setText(requireContext().getString(R.string.selected) + " ${getNumberChoose()}")
                Handler(Looper.getMainLooper()).postDelayed({ isClickPath = false }, 100)
            }
        }
    }

    /**
     * A long press in normal mode enters selection with the pressed item already chosen, so the
     * title reads "Selected 1". In choose mode it is ignored.
     */
    override fun longClickPath(item: PathModel, position: Int) {
        if (!isChoose) {
            isChoose = true
            listData[position].isSelect = true
            changeMode()
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Keeps the toolbar and adapter in step with isChoose. Leaving selection clears every isSelect
     * flag and shows both share and delete again. This undoes the single-action layout set from
     * the popup menu.
     */
    private fun changeMode() {
        if (isChoose) {
            adapter.isChoose = isChoose
            binding.imgBack.hide()
            binding.imgClose.show()
            binding.llMore.show()
            binding.txtTitle.setText(requireContext().getString(R.string.selected) + " ${getNumberChoose()}")
            binding.imgMore.hide()
        } else {
            adapter.isChoose = isChoose
            binding.imgBack.show()
            binding.imgClose.hide()
            binding.llMore.gone()
            binding.llShare.show()
            binding.llDelete.show()
            clearChoose()
            binding.txtTitle.setText(requireContext().getString(R.string.gallery))
            binding.imgMore.show()
        }
    }

    private fun clearChoose() {
        listData.forEach { pathModel ->
            pathModel.isSelect = false
        }
    }

    /**
     * Counts the items whose isSelect is true. Share and delete act only when this is above zero,
     * and the title shows this number.
     */
    private fun getNumberChoose(): Int {
        var num = 0
        listData.forEach { pathModel ->
            if (pathModel.isSelect) {
                num += 1
            }
        }
        return num
    }

    companion object {
        @JvmStatic
        fun logAndStartActivity(
            fragment: GalleryFragment,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/lorveto/smart/magnifier/ui/gallery/GalleryFragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
