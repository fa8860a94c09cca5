/*
 * Turns pinch gestures into one uniform scale on the view, applying each gesture's factor to the
 * current scaleX and keeping the result between MIN_SCALE and MAX_SCALE.
 */
package com.lorveto.smart.magnifier.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that a pinch zooms, through the same scaleX and scaleY that HomeFragment sets.
 */
class ZoomableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleX 2 with a factor of 1.5 gives 3; scaleX 6 with 1.5 gives 9, which is clamped
            // to 8.
            val scale = (scaleX * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Every event is claimed so the view keeps getting the gesture's moves; the base class's
        // own touch handling, clicks included, never runs.
        return true
    }

    companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 8f
    }
}
