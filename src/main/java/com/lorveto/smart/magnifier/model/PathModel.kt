package com.lorveto.smart.magnifier.model

import com.google.gson.Gson

/**
 * One saved photo of the gallery: its file path and whether it is selected in the grid.
 */
data class PathModel(var isSelect: Boolean, var path: String, var name: String, var isVideo: Boolean) {
    fun toJson(): String = Gson().toJson(this)

    companion object {
        /** Null when the text holds no PathModel. */
        fun toPathModel(json: String): PathModel? = try {
            Gson().fromJson(json, PathModel::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
