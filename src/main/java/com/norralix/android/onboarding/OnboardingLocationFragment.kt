/*
 * Offers location access as an onboarding page, then ends onboarding. Enabling requests fine
 * location. Once the callback fires, it updates push settings, tracks the answer, opens the
 * pending startup action or home, marks onboarding complete and finishes the activity. Declining
 * only marks onboarding complete.
 */
package com.norralix.android.onboarding

import android.Manifest
import android.text.method.LinkMovementMethod
import android.view.View
import android.os.Bundle
import com.framework.android.core.Pledge
import com.framework.android.core.navigation.Navigation
import permissions.PermissionsManager as PermissionManager
import com.framework.android.core.preferences.SharedPrefs
import com.framework.android.messaging.push.PushManager
import com.norralix.android.Actions
import com.norralix.android.SFApplication
import com.norralix.android.base.TelnoRa
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.tracking.TrackingUtils
import com.norralix.android.utils.NNUtils
import settings.NNSettings
import settings.NNSettingsString

class OnboardingLocationFragment : BaseOnboardingFragment() {

    override val pageGifName = "OnboardingLocationAnimation"
    override val titleText = NNSettings.NNSettingsString("OnboardingLocationTitle")
    override val detailText = NNSettings.NNSettingsString("OnboardingLocationDetailMessage")
    override val nextButtonText = NNSettings.NNSettingsString("OnboardingLocationNextButtonTitle")
    override val ctaText = NNSettings.NNSettingsString("OnboardingLocationDoNoEnable")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run after super.onViewCreated, because it reads the text the base class just
        // set and replaces the {PRIVACY} placeholder with a clickable link. LinkMovementMethod is
        // what makes that link respond to taps.
        binding.onboardingDetails.run {
            movementMethod = LinkMovementMethod.getInstance()

            val privacyString = NNSettings.NNSettingsString("OnboardingPrivacyTitle")
            val settingSpannable = NNUtils.from(text.toString())
            settingSpannable.replace("{PRIVACY}", privacyString) {
                Navigation.processAction(Actions.buildAction("GOTO_URL", "AccountProfilePrivacyPolicyURL", "OnboardingPrivacyTitle"), activity)
            }

            text = settingSpannable.result
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrimaryClicked() {
        // Everything below runs only when the permission callback fires, with isGranted carrying
        // the answer.
        PermissionManager.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION) { isGranted ->
            if (PushManager.pushStatus() == PushManager.Status.ENABLED) {
                // The location-based push preference is written, and registration refreshed, only
                // when push is already enabled. Otherwise the answer only affects tracking.
                SharedPrefs.putBoolean("push_location_based", isGranted)
                PushManager.refreshRegistration(true)
            }

            with(NNUtils) {
                TrackingUtils.fireElement(
                    if (isGranted) NNSettingsString("OnboardingTrackingLocationEnableElementID")
                    else NNSettingsString("OnboardingTrackingLocationDisableElementID"),
                    NNSettingsString("OnboardingTrackingCategoryID"),
                    null
                )
            }

            // Check if there's a pending startup action
            var handled = false
            // The pending action takes priority over GOTO_HOME, but only if the fragment still has
            // an activity. If activity is null, handled stays false and the home action is
            // processed instead.
            TelnoRa.pendingAction?.let { pendingAction ->
                activity?.let { activity ->
                    startActivity(HomescreenActivity.createActionIntent(activity, pendingAction))
                    handled = true
                }
            }

            if (!handled) Navigation.processAction(Actions.buildAction("GOTO_HOME"), activity)
            SharedPrefs.putBoolean("onboardingComplete", true)
            activity?.finish()

            // Clearing the pending action after use stops a later pass through this page from
            // replaying it.
            TelnoRa.pendingAction = null
        }
    }

    override fun onReturnToFragment() {
        (Pledge.instance as SFApplication).backEventTracker?.trackNonLifecycleBackEvent(this)
    }

    override fun onSecondaryClicked(): Boolean {
        SharedPrefs.putBoolean("onboardingComplete", true)
        return true
    }

}
