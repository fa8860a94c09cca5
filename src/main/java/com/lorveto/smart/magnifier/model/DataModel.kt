package com.lorveto.smart.magnifier.model

import com.google.gson.Gson

/**
 * The gallery list as stored in preferences, newest first.
 */
data class DataModel(var path: ArrayList<PathModel> = arrayListOf()) {
    fun toJson(): String = Gson().toJson(this)

    companion object {
        /** Null when the text holds no DataModel, as for the empty text stored before any save. */
        fun toDataModel(json: String): DataModel? = try {
            Gson().fromJson(json, DataModel::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
