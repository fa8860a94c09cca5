/*
 * Builds a new Dialog from the rate layout on every call, wires its two buttons to the caller's
 * callbacks and shows it; nothing is kept between calls.
 */
package com.lorveto.smart.magnifier.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView
import com.lorveto.smart.magnifier.R
import com.lorveto.smart.magnifier.util.setOnSafeClick

/**
 * Asks for a rating. Rate hands the stars chosen to onRate, close calls onClose; both dismiss.
 */
class RateAppDialog(private val context: Context) {
    fun show(onRate: (Int) -> Unit, onClose: () -> Unit) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the layout's own drawn shape visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_rate)
        // Done after setContentView, so the window spans the full width and is only as tall as its
        // content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val ratingBar = dialog.findViewById<RatingBar>(R.id.ratingBar)
        dialog.findViewById<TextView>(R.id.rate).setOnSafeClick {
            // The star rating is truncated toward zero: 3.5 stars hands 3 to onRate.
            onRate(ratingBar.rating.toInt())
            // The callback runs before the dialog goes away.
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.close).setOnSafeClick {
            onClose()
            dialog.dismiss()
        }
        dialog.show()
    }
}
