/*
 * Stores the app's settings in one private SharedPreferences file: camera zoom and light levels,
 * tutorial and first-open flags, the sound and vibration switches, a gallery string, an open
 * counter and a rating flag. init must run before any other call, because every getter and setter
 * uses the lateinit pre, and an earlier call throws UninitializedPropertyAccessException. Writes
 * use apply, so later reads see the new value at once while the disk write happens in the
 * background.
 */
package com.lorveto.smart.magnifier.util

import android.content.Context
import android.content.SharedPreferences

object SharePreferenceUtils {

    val PREF_NAME = "data_app_mirror"

    lateinit var pre: SharedPreferences

    fun init(context: Context) {
        pre = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Caps only the top of the range: 150 is stored as 100, but -5 is stored as -5, unlike
     * addZoom.
     */
    fun setZoom(data: Int) {
        pre.edit()
            .putInt("zoom_camera", if (data > 100) 100 else data)
            .apply()
    }

    /**
     * Adds the offset to the stored zoom, then clamps the sum to 0..100; for example, 90 stored
     * plus 20 gives 110, which is stored as 100.
     */
    fun addZoom(data: Int) {
        val zoom = (data + getZoom())

        pre.edit()
            .putInt("zoom_camera", when {
                zoom > 100 -> 100
                zoom < 0 -> 0
                else -> zoom
            })
            .apply()
    }

    fun getZoom(): Int {
        return pre.getInt("zoom_camera", 0)
    }


    /**
     * Caps only at 100, like setZoom; negative values are stored as given.
     */
    fun setLight(data: Int) {
        pre.edit()
            .putInt("light_camera", if (data > 100) 100 else data)
            .apply()
    }

    /**
     * Same offset-and-clamp rule as addZoom, applied to light. With 50 stored, -60 gives 0.
     */
    fun addLight(data: Int) {
        val light = (data + getLight())

        pre.edit()
            .putInt("light_camera", when {
                light > 100 -> 100
                light < 0 -> 0
                else -> light
            })
            .apply()
    }

    fun getLight(): Int {
        // Defaults to 50 when unset, the same value resetZoomAndLight restores.
        return pre.getInt("light_camera", 50)
    }

    /**
     * Restores the getter defaults, so that afterwards getLight returns 50 and getZoom returns 0.
     */
    fun resetZoomAndLight() {
        setLight(50)
        setZoom(0)
    }


    /**
     * Returns true until setShowFirstTutorial stores a value.
     */
    fun isShowFirstTutorial(): Boolean = pre.getBoolean("isShowFirstTutorial", true)

    fun setShowFirstTutorial(data: Boolean) {
        pre.edit()
            .putBoolean("isShowFirstTutorial", data)
            .apply()
    }

    fun setDataGallery(data: String) {
        pre.edit()
            .putString("data_gallery", data)
            .apply()
    }

    /**
     * Returns an empty string, not null, when nothing has been stored.
     */
    fun getDataGallery(): String? {
        return pre.getString("data_gallery", "")
    }

    fun setSound(data: Boolean) {
        pre.edit()
            .putBoolean("isSound", data)
            .apply()
    }

    /**
     * Sound counts as on until it is explicitly turned off.
     */
    fun isSound(): Boolean {
        return pre.getBoolean("isSound", true)
    }

    fun setVibration(data: Boolean) {
        pre.edit()
            .putBoolean("setVibration", data)
            .apply()
    }

    /**
     * Vibration counts as on until it is explicitly turned off.
     */
    fun isVibration(): Boolean {
        return pre.getBoolean("setVibration", true)
    }

    fun isFirstOpen(): Boolean {
        return pre.getBoolean("isFirstOpen", true)
    }

    fun setIsFirstOpen(data: Boolean) {
        pre.edit()
            .putBoolean("isFirstOpen", data)
            .apply()
    }

    fun isShowTutorial(): Boolean {
        return pre.getBoolean("isShowTutorial", true)
    }

    fun setIsShowTutorial(data: Boolean) {
        pre.edit()
            .putBoolean("isShowTutorial", data)
            .apply()
    }

    fun getCountOpenApp(): Int {
        return pre.getInt("count_open_app", 0)
    }

    /**
     * Stores the value as given; any counting is left to the caller, read through getCountOpenApp.
     */
    fun setCountOpenApp(data: Int) {
        pre.edit()
            .putInt("count_open_app", data)
            .apply()
    }

    fun getIsShowDialogRating(): Boolean {
        return pre.getBoolean("is_show_rating", true)
    }

    fun setIsShowDialogRating(data: Boolean) {
        pre.edit()
            .putBoolean("is_show_rating", data)
            .apply()
    }
}
