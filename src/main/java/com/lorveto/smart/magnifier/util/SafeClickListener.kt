/*
 * Calls disableView and Vibration.startVibrate on the clicked view, then runs the wrapped
 * callback.
 */
package com.lorveto.smart.magnifier.util

import android.view.View

class SafeClickListener(
    val onSafeClickListener: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        v.disableView()
        Vibration.startVibrate()
        onSafeClickListener(v)
    }
}
