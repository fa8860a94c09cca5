/*
 * Rounds a view's corners through an outline provider and clips what the view draws to that
 * outline.
 */
package com.lorveto.smart.magnifier.util

import android.content.res.Resources
import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider

object ViewUtil {
    /** Rounds the view's corners by radiusDp and clips its content to them. */
    fun setCorners(resources: Resources, radiusDp: Float, view: View) {
        // Converts dp to pixels by screen density: 8 dp at density 2 gives 16 px.
        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, resources.displayMetrics)
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Reads the view's size each time the outline is built, so the rounding follows
                // later resizes.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without this the outline shapes only the shadow and the content keeps square corners.
        view.clipToOutline = true
    }
}
