/*
 * Onboarding page that asks whether to enable fingerprint sign-in. It stores the answer in shared
 * preferences and reports it through NNUtils tracking.
 */
package com.norralix.android.onboarding

import com.framework.android.core.Pledge
import com.framework.android.core.preferences.SharedPrefs
import com.norralix.android.SFApplication
import com.norralix.android.utils.NNUtils
import settings.NNSettings

class OnboardingFingerprintFragment : BaseOnboardingFragment() {

    override val pageGifName = "TouchIdAnimation"
    override val titleText = NNSettings.NNSettingsString("OnboardingFingerprintTitle")
    override val detailText = NNSettings.NNSettingsString("OnboardingFingerprintDetail")
    override val nextButtonText = NNSettings.NNSettingsString("OnboardingEnable")
    override val ctaText = NNSettings.NNSettingsString("OnboardingDoNotEnable")

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Enabling stores opt-in as true and marks the screen as seen. The tracking call receives true
     * so the enabled choice is recorded.
     */
    override fun onPrimaryClicked() {
        with(NNUtils) {
            SharedPrefs.putBoolean("fingerPrintOptIn", true)
            SharedPrefs.putBoolean("fingerprintScreenSeen", true)

            trackOnboardingFingerprintEnabled(true)
        }
    }

    override fun onReturnToFragment() {
        (Pledge.instance as SFApplication).backEventTracker?.trackNonLifecycleBackEvent(this)
    }

    /**
     * Declining also marks the screen as seen, so both buttons leave fingerprintScreenSeen set. It
     * reports false to tracking and returns true to the caller.
     */
    override fun onSecondaryClicked(): Boolean {
        with(NNUtils) {
            SharedPrefs.run {
                putBoolean("fingerPrintOptIn", false)
                putBoolean("fingerprintScreenSeen", true)
                // Only the declining path removes authenticationTimer, so no stored timer remains
                // once fingerprint use is turned down.
                remove("authenticationTimer")
            }

            trackOnboardingFingerprintEnabled(false)
        }

        return true
    }

}
