/*
 * Stand-in for SafeDK's logger, which the ad SDK's build tooling calls into: it writes to the
 * Android log.
 */
package com.safedk.android.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun d(message: String) {
        Log.d("SafeDK", message)
    }
}
