/*
 * Shows the sound and vibration switches in their stored state and writes each toggle straight
 * back to SharePreferenceUtils, with a back button that leaves the screen.
 */
package com.lorveto.smart.magnifier.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorveto.smart.magnifier.databinding.FragmentAboutBinding
import com.lorveto.smart.magnifier.util.SharePreferenceUtils
import com.lorveto.smart.magnifier.util.Vibration
import com.lorveto.smart.magnifier.util.navigateUp
import com.lorveto.smart.magnifier.util.setOnSafeClick

/**
 * The settings screen: whether clicks play the sound and vibrate.
 */
class AboutFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    private lateinit var binding: FragmentAboutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        // Both switches get their stored state before any listener is attached, so this setup
        // fires no listener, rewrites no preference and gives no vibration.
        binding.swSound.isChecked = SharePreferenceUtils.isSound()
        binding.swVibration.isChecked = SharePreferenceUtils.isVibration()
        binding.swSound.setOnCheckedChangeListener { _, isChecked ->
            SharePreferenceUtils.setSound(isChecked)
            // The preference is written first, so this feedback already follows the new setting:
            // HomeTest shows that turning vibration off gives no buzz on that same click.
            Vibration.startVibrate()
        }
        binding.swVibration.setOnCheckedChangeListener { _, isChecked ->
            SharePreferenceUtils.setVibration(isChecked)
            Vibration.startVibrate()
        }
        binding.imgBack.setOnSafeClick {
            navigateUp()
        }
        return binding.root
    }
}
