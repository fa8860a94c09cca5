/*
 * Sets up the main screen. It inflates the layout, runs the open-count and rate-app helpers, gets
 * the navigation controller from the container fragment, resets the zoom and light preferences
 * and, when remote config allows, starts the banner through MaxUtils. The isShowBanner flag
 * decides, inside the banner callback, whether the banner or the support text is shown: goneBanner
 * clears the flag at once, while showBanner sets it again only after 500 ms.
 */
package com.lorveto.smart.magnifier.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lorveto.smart.magnifier.R
import com.lorveto.smart.magnifier.ads.MaxUtils
import com.lorveto.smart.magnifier.ads.goneView
import com.lorveto.smart.magnifier.ads.showView
import com.lorveto.smart.magnifier.databinding.ActivityMainBinding
import com.lorveto.smart.magnifier.util.RemoteConfigUtil
import com.lorveto.smart.magnifier.util.SharePreferenceUtils
import com.lorveto.smart.magnifier.util.checkToShowRateApp
import com.lorveto.smart.magnifier.util.setUpCountOpenApp

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController

    /**
     * Read by the banner callback in onCreate; it starts true, so the first callback shows the
     * banner unless goneBanner ran before it.
     */
    var isShowBanner = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpCountOpenApp()

        checkToShowRateApp()

        // The cast throws if containerFragment is not a NavHostFragment, and navController can
        // only be read after this assignment.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.containerFragment) as NavHostFragment
        navController = navHostFragment.navController

        SharePreferenceUtils.resetZoomAndLight()

        if (RemoteConfigUtil.isShowBannerAd()) {
            MaxUtils.initAndShowBanner(binding.banner) {
                // The flag is read when the callback runs, not when it is registered.
                if (isShowBanner) {
                    Log.d("dddd", "show banner")
                    showBanner()
                } else {
                    goneBanner()
                }
            }
        }

    }

    /**
     * Acts on the whole layoutBanner container and leaves isShowBanner unchanged, unlike
     * goneBanner and showBanner.
     */
    fun hideAllBanner() {
        goneView(binding.layoutBanner)
    }

    fun showAllBanner() {
        showView(binding.layoutBanner)
    }

    fun goneBanner() {
        isShowBanner = false
        goneView(binding.banner)
        showView(binding.tvAdsSupport)
    }

    /**
     * The views switch at once, but the flag turns true only 500 ms later on the main looper, so a
     * banner callback inside that window still takes the goneBanner branch.
     */
    fun showBanner() {
        Handler(Looper.getMainLooper()).postDelayed({
            isShowBanner = true
        }, 500)
        showView(binding.banner)
        goneView(binding.tvAdsSupport)
    }
}
