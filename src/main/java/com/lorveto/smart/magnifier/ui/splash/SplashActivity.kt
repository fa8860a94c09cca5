/*
 * Shows the splash layout, chains the MaxUtils ad setup and starts a countdown of TIME_COUNT
 * seconds. When it finishes, the open ad is shown through MyApplication if remote config enables
 * it, and startMain runs from the ad's completion callback; otherwise startMain runs at once.
 * startMain opens MainActivity and closes the splash, and the back button is ignored the whole
 * time.
 */
package com.lorveto.smart.magnifier.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.lorveto.mirror360.makeupmirror.ads.OnShowAdCompleteListener
import com.lorveto.smart.magnifier.MyApplication
import com.lorveto.smart.magnifier.ads.MaxUtils
import com.lorveto.smart.magnifier.databinding.ActivitySplashBinding
import com.lorveto.smart.magnifier.ui.main.MainActivity
import com.lorveto.smart.magnifier.util.RemoteConfigUtil

class SplashActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashBinding
    /**
     * Seconds left, rounded up on each tick: for example, 2400 ms left gives 2400 / 1000 + 1 = 3.
     * It is set to 0 on finish.
     */
    private var timeCountDown = 0L

    companion object {
        /**
         * In seconds; createTimer multiplies it by 1000, giving a 3000 ms timer.
         */
        const val TIME_COUNT = 3L
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MaxUtils.initialize(this).initInterAd(this).initAdMobInter1(this)

        createTimer(TIME_COUNT)

    }

    private fun createTimer(time: Long) {
        // Ticks every 1000 ms; only onFinish moves the app forward.
        object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeCountDown = millisUntilFinished / 1000 + 1
            }
            override fun onFinish() {
                timeCountDown = 0
                // A safe cast gives null instead of throwing, and in that case the ad step is
                // skipped and MainActivity opens directly.
                val application = this@SplashActivity.application as? MyApplication
                if (application == null) {
                    Log.e("ddd", "Failed to cast application to MyApplication.")
                    startMain()
                    return
                }

                if (RemoteConfigUtil.isShowOpenAd()) {
                    // MainActivity opens only from onShowAdComplete. onClickContinue is empty, so
                    // this path depends on the listener's completion call.
                    application.showAdIfAvailable(this@SplashActivity, object : OnShowAdCompleteListener {
                        override fun onShowAdComplete() {
                            startMain()
                        }

                        override fun onClickContinue() {

                        }
                    })
                }else{
                    startMain()
                }
            }
        }.start()
    }

    fun startMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash, so back from MainActivity does not return here.
        finish()
    }

    /**
     * super is not called, so back presses are dropped.
     */
    override fun onBackPressed() {
        // keep it empty to disable back button
    }

}
