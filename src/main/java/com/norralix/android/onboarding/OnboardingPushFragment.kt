/*
 * Onboarding page that asks the user about push notifications. The base fragment reads the page
 * texts from the overridden properties, which are filled from settings strings. Both buttons go
 * through applyPushPreference, which stores the choice, switches push on or off and fires a
 * tracking element. The privacy line's {PRIVACY} placeholder becomes a clickable title that opens
 * the privacy policy action.
 */
package com.norralix.android.onboarding

import analytics.tracking.ElementTracker
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import com.app.common.NNAction
import settings.NNSettingsString
import com.app.common.ext.from
import com.app.common.text.ClickSpan
import com.lib.core.app.BaseApplication
import com.lib.core.app.actions.ActionManager
import com.lib.core.app.prefs.Preferences
import com.lib.core.push.PushManager
import com.norralix.android.SFApplication

class OnboardingPushFragment : BaseOnboardingFragment() {

    private val gifName = "OnboardingPushAnimation"
    private val pageTitle = NNSettingsString("OnboardingPushTitle")
    private val detailMessage = NNSettingsString("OnboardingPushDetailMessage")
    private val enableText = NNSettingsString("OnboardingEnable")
    private val doNotEnableText = NNSettingsString("OnboardingDoNotEnable")

    /**
     * Each override returns a field above, so the settings strings are read once, when the
     * fragment is constructed, not on every access.
     */
    override val pageGifName: String get() = gifName

    override val titleText: String get() = pageTitle

    override val detailText: String get() = detailMessage

    override val nextButtonText: String get() = enableText

    override val ctaText: String get() = doNotEnableText

    /**
     * The cast expects the application to be an SFApplication, and the ?. call skips tracking when
     * no back event tracker is set.
     */
    override fun onReturnToFragment() {
        (BaseApplication.instance as SFApplication).backEventTracker?.trackNonLifecycleBackEvent(this)
    }

    override fun onPrimaryClicked() {
        applyPushPreference(true)
    }

    override fun onSecondaryClicked(): Boolean {
        applyPushPreference(false)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without LinkMovementMethod the click span added below would render but never receive
        // taps.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()

        val privacyPolicyText = NNSettingsString("OnboardingPrivacyTitle")
        // The layout's privacy text is the template, and the built result is written back into the
        // same view.
        from(binding.privacyText.text.toString())
                .prepare()
                .placeholder("{PRIVACY}")
                .replacement(privacyPolicyText)
                .addClickSpan(ClickSpan {
                    val action = NNAction.buildAction("GOTO_URL", "AccountProfilePrivacyPolicyURL", "OnboardingPrivacyTitle")
                    ActionManager.processor.processAction(ActionManager.applySubstitutions(action), activity)
                })
                .prepare()
                .into(binding.privacyText)
    }

    /**
     * Sets the push notification preference for each type of notification to [enabled], enables or disables push
     * and fires the analytics element.
     */
    private fun applyPushPreference(enabled: Boolean) {
        // All four categories always get the same value, so either button leaves every push flag
        // matching the choice.
        Preferences.putBoolean("push_products", enabled)
        Preferences.putBoolean("push_promotions", enabled)
        Preferences.putBoolean("push_location_based", enabled)
        Preferences.putBoolean("push_stock", enabled)
        if (enabled) PushManager.enablePush() else PushManager.disablePush()

        // The choice picks the element key, e.g. false gives
        // OnboardingTrackingPushDisableElementID, while the category key is shared.
        ElementTracker.fireElement(NNSettingsString(if (enabled) "OnboardingTrackingPushEnableElementID" else "OnboardingTrackingPushDisableElementID"), NNSettingsString("OnboardingTrackingCategoryID"), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
