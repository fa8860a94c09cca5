/*
 * Binds a list of PathModel entries to gallery cells, each showing a 128 by 128 thumbnail decoded
 * from the entry's file path. Taps and long presses vibrate and pass the entry and its bound
 * position to a PathClickListen. The isChoose flag shows or hides the selection marker on every
 * cell, and each entry's isSelect picks the checked or empty circle drawable. setData refills the
 * list the adapter was built with and redraws all cells.
 */
package com.lorveto.smart.magnifier.ui.gallery

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.smart.magnifier.R
import com.lorveto.smart.magnifier.model.PathModel
import com.lorveto.smart.magnifier.util.Vibration
import com.lorveto.smart.magnifier.util.hide
import com.lorveto.smart.magnifier.util.show

class PathAdapter(
    var context: Context, private var listData: ArrayList<PathModel>, isChoose: Boolean,
    private val listener: PathClickListen,
) :
    RecyclerView.Adapter<PathAdapter.ViewHolder>() {
    /**
     * Setting this redraws every cell, because a cell reads the flag only when it is bound.
     */
    var isChoose: Boolean = isChoose
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Looks up the four views once per inflated cell, and the assertions make a layout missing any
     * of these ids fail here.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var root: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.root)!!
        var imgThumb: ImageView = view.findViewById<ImageView>(R.id.imgThum)!!
        var viewChoose: View = view.findViewById<View>(R.id.viewChoose)!!
        var cbChoose: ImageView = view.findViewById<ImageView>(R.id.cbChoose)!!
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_gallery, viewGroup, false)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = listData[position]


        // extractThumbnail scales and center-crops the decoded file to exactly 128 by 128 pixels.
        val thumbImage =
            ThumbnailUtils.extractThumbnail(
                BitmapFactory.decodeFile(data.path),
                128,
                128
            )
        viewHolder.imgThumb.setImageBitmap(thumbImage)

        viewHolder.root.setOnClickListener {
            Vibration.startVibrate()
            // position is the index captured at bind time, not read again when the tap happens.
            listener.clickPath(data, position)
        }

        viewHolder.root.setOnLongClickListener {
            Vibration.startVibrate()
            listener.longClickPath(data, position)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        // Recycled cells keep their earlier visibility and drawable, so both branches here and
        // below must set them explicitly.
        if (isChoose) {
            viewHolder.cbChoose.show()
        } else {
            viewHolder.cbChoose.hide()
        }

        if (data.isSelect) {
            viewHolder.cbChoose.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_mtrl_chip_checked_circle,
                    null
                )
            )
        } else {
            viewHolder.cbChoose.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.bgd_white_circle,
                    null
                )
            )
        }
    }

    /**
     * Clears the held list before refilling it, so list must not be that same object or both end
     * up empty.
     */
    fun setData(list: ArrayList<PathModel>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listData.size
    }


}
