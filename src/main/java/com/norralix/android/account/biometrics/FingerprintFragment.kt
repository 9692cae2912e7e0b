/*
 * Fills the fingerprint onboarding content. onCreateView inflates and stores the binding.
 * onViewCreated then loads the managed "TouchIdAnimation" Lottie into onboardingGif and sets the
 * title and description from settings strings.
 */
package com.norralix.android.account.biometrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import animations.LottieManager
import databinding.FragmentFingerprintBinding
import settings.NNSettingsString

class FingerprintFragment : Fragment() {

    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFingerprintBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFingerprintBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LottieManager.loadManagedLottie(
            binding.onboardingGif,
            "TouchIdAnimation",
            true,
        )

        binding.title.text = NNSettingsString("OnboardingFingerprintTitle")
        binding.description.text = NNSettingsString("OnboardingFingerprintDetail")
    }

}
