/*
 * Shared constants for progress values, notification keys, time labels and the channel id, plus a
 * mutable rate-app flag.
 */
package com.lorveto.smart.magnifier.util

object Constant {
    const val PROGRESS_X = 4
    const val PROGRESS_Y = 6
    var isShowRateApp = true
    const val NOTI_DATA = "data"
    const val NOTI_1 = "NOTI_1"
    const val NOTI_2 = "NOTI_2"
    const val AM9 = "9AM"
    const val PM3 = "3PM"
    const val PM7 = "7PM"
    const val CHANNEL_NOTIFY_ID = "notify_magnifier"
}
