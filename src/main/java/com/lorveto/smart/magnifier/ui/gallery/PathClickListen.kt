/*
 * Callback for a tapped or long-pressed gallery entry and its position.
 */
package com.lorveto.smart.magnifier.ui.gallery

import com.lorveto.smart.magnifier.model.PathModel

interface PathClickListen {
    fun clickPath(item: PathModel, position: Int)
    fun longClickPath(item: PathModel, position: Int)
}
