package com.lorveto.smart.magnifier.ads

import android.view.View

fun showView(view: View) {
    view.visibility = View.VISIBLE
}

fun goneView(view: View) {
    view.visibility = View.GONE
}
