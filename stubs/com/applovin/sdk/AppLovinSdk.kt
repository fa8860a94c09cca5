/*
 * Stand-in for the AppLovin MAX SDK entry point: no ad server can be reached here. It keeps the
 * mediation provider it is given and reports initialisation done on the main looper.
 */
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    private var mediationProvider: String? = null

    fun setMediationProvider(provider: String) {
        mediationProvider = provider
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized()
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance

        @JvmStatic
        fun initializeSdk(context: Context, listener: SdkInitializationListener) {
            Handler(Looper.getMainLooper()).post { listener.onSdkInitialized() }
        }
    }
}
