/*
 * Wraps the show and gone view extensions as plain top-level functions.
 */
package com.lorveto.smart.magnifier.ads

import android.view.View
import com.lorveto.smart.magnifier.util.gone
import com.lorveto.smart.magnifier.util.show

fun showView(view: View) = view.show()

fun goneView(view: View) = view.gone()
