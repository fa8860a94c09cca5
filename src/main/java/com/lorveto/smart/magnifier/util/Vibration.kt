/*
 * Gives short tap feedback, a click sound and a brief vibration pulse, each gated by the switches
 * read from SharePreferenceUtils. init opens the sound resource once and picks the system vibrator
 * for the API level. It must run before any other call here, and SharePreferenceUtils.init must
 * also have run. startVibrate plays the sound and vibrates, while startVibrateOne only vibrates.
 */
package com.lorveto.smart.magnifier.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.lorveto.smart.magnifier.R

object Vibration {

    lateinit var vibrator: Vibrator

    lateinit var afd : AssetFileDescriptor

    fun init(context: Context) {

        // The descriptor stays open and is shared by every MediaPlayer that startVibrate creates.
        afd = context.resources.openRawResourceFd(R.raw.slider_sound)

        // From API 31 the vibrator comes from VibratorManager; older versions use
        // VIBRATOR_SERVICE.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    fun startVibrate() {
        if(SharePreferenceUtils.isSound()){
            try {
                // A new player is made on each call, so rapid taps overlap instead of restarting
                // one sound.
                val mPlayer = MediaPlayer()
                // The offset and length select the raw sound within the file that the descriptor
                // points to.
                mPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mPlayer.setVolume(0.7f, 0.7f)
                mPlayer.prepare()
                mPlayer.start()

                mPlayer.setOnCompletionListener {
                    mPlayer.release()
                }
            }  catch (e : Exception){

            }
        }
        if (SharePreferenceUtils.isVibration()) {
            // Zero delay, then 40 ms on; with amplitudes 0 and 180 out of 255, and -1 meaning play
            // once without repeating.
            val timings = longArrayOf(0, 40)
            if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        timings,
                        intArrayOf (0, 180),
                        -1
                    )
                )
            } else {
                // Before API 26 there is no amplitude control, so the same timing pattern runs at
                // the device's default strength.
                vibrator.vibrate(timings, -1)
            }
        }
    }

    fun startVibrateOne() {

        if (SharePreferenceUtils.isVibration()) {
            val timings = longArrayOf(0, 40)
            if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        timings,
                        intArrayOf (0, 180),
                        -1
                    )
                )
            } else {
                vibrator.vibrate(timings, -1)
            }
        }
    }

    fun cancelVibrate() {
        // Stops only the vibration; a sound already playing keeps going.
        vibrator.cancel()
    }
}
