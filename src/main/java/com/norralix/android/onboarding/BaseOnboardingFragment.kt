/*
 * Provides the shared layout for onboarding pages. Subclasses supply an animation name, a title
 * and a detail text, and the base class inflates one binding and fills it in. The binding is
 * lateinit and only assigned in onCreateView, so it must not be read before that runs. Subclasses
 * that override onViewCreated call super first, so their views are already filled in.
 */
package com.norralix.android.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norralix.android.animation.LottieManager
import com.norralix.android.databinding.OnboardingBaseFragmentBinding
import com.norralix.android.pager.OnboardingPage

abstract class BaseOnboardingFragment : Fragment(), OnboardingPage {

    abstract val pageGifName: String
    abstract val titleText: String
    abstract val detailText: String

    lateinit var binding: OnboardingBaseFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OnboardingBaseFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            LottieManager.loadManagedLottie(onboardingGif, pageGifName, true, true)
            onboardingTitle.text = titleText
            onboardingDetails.text = detailText
        }
    }
}
