package com.lorveto.smart.magnifier.view

import android.os.SystemClock
import android.view.View

/**
 * Calls onDoubleClick when a click comes within DOUBLE_CLICK_TIME of the one before it.
 */
abstract class DoubleClickListener : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < DOUBLE_CLICK_TIME) {
            lastClick = 0L
            onDoubleClick()
        } else {
            lastClick = now
        }
    }

    abstract fun onDoubleClick()

    companion object {
        const val DOUBLE_CLICK_TIME = 300L
    }
}
