/*
 * Builds the cookie consent onboarding screen: it fills the title, a subtitle containing a styled
 * cookie policy link, and two buttons from settings strings. Each clickable view gets a
 * ButtonClickListener told apart by an integer id. That listener reaches the host only through
 * callbacks, which is set in onAttach and cleared in onDetach. Clicks while no host callback is
 * present open the policy page or store consent, but call nothing on the host.
 */
package com.norralix.android.cookiemanagement

import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.core.ActionHelper
import com.app.core.cookies.CookieConsentCallbacks
import com.app.core.cookies.CookieRepository
import com.app.core.databinding.FragmentOnboardingCookiesBinding
import com.app.core.helpers.AppHelper
import com.lib.framework.base.actions.ActionManager
import com.lib.framework.base.preferences.PreferenceStore
import com.norralix.android.R
import com.support.framework.ui.utils.ViewUtils
import settings.NNSettings

/**
 * The host context may implement [CookieConsentCallbacks] to be told
 * when the user accepts all cookies or wants to manage them.
 */
class CookieOnboardingFragment : Fragment() {

    /**
     * Null when the host context does not implement CookieConsentCallbacks, since the cast in
     * onAttach yields null instead of throwing.
     */
    var callbacks: CookieConsentCallbacks? = null
    /**
     * Inflated on first access in onCreateView with the fragment's layoutInflater, then kept for
     * the life of this fragment instance.
     */
    val binding: FragmentOnboardingCookiesBinding by lazy {
        FragmentOnboardingCookiesBinding.inflate(layoutInflater)
    }

    //
    // region -- LIFECYCLE --
    //
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? CookieConsentCallbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /** Set title */
        binding.onboardingCookiesTitle.text = NNSettings.NNSettingsString("CookieConsentOnboardingHeaderText")

        /** Set up subtitle text view with the cookie policy link */
        binding.onboardingCookiesText.apply {

            /** Create span */
            val spannableText = AppHelper.NNUtils.fromSetting("CookiesSubtitleText")
            val cookiePolicyText = NNSettings.NNSettingsString("CookiePolicyText")
            // The placeholder, replacement, typeface and spans are set between the two build()
            // calls, and spannable is read only after the second one.
            spannableText.build()
            spannableText.placeholder = "{COOKIE_POLICY}"
            spannableText.replacement = cookiePolicyText
            spannableText.typeface(AppHelper.NNUtils.getTypeface(context, 1, 2))
            spannableText.addSpan(ForegroundColorSpan(ViewUtils.color(binding.root.context, R.color.black)))
            spannableText.addSpan(UnderlineSpan())
            spannableText.build()

            /** Set span & onclickListener */
            text = spannableText.spannable
            // The listener sits on the whole text view, so a tap anywhere on the subtitle opens
            // the policy page, not only on the replaced policy text.
            setOnClickListener(ButtonClickListener(0, this@CookieOnboardingFragment))
        }

        /** Set up manage cookies button */
        binding.onboardingCookiesManageButton.apply {
            text = NNSettings.NNSettingsString("ManageCookiesTextButton")
            setOnClickListener(ButtonClickListener(1, this@CookieOnboardingFragment))
        }

        /** Set up accept all cookies button */
        binding.onboardingCookiesAcceptAllButton.apply {
            text = NNSettings.NNSettingsString("AcceptAllCookiesTextButton")
            setOnClickListener(ButtonClickListener(2, this@CookieOnboardingFragment))
        }
    }

    /** Different click listeners for the buttons */
    private class ButtonClickListener(
        private val clickListenerId: Int,
        private val owner: CookieOnboardingFragment
    ) : View.OnClickListener {

        /**
         * Dispatches on the id fixed at construction: 0 comes from the subtitle, 1 from the manage
         * button and 2 from the accept-all button.
         */
        override fun onClick(v: View?) {
            when (clickListenerId) {
                // Builds a GOTO_URL action for the AccountProfilePrivacyPolicyURL setting, applies
                // substitutions and passes it with owner.activity, which is null once the fragment
                // is detached.
                0 -> {
                    /** Cookie Policy Text */
                    ActionManager.actionProcessor.processAction(ActionManager.applySubstitutions(ActionHelper.instance.buildAction("GOTO_URL", "AccountProfilePrivacyPolicyURL")), owner.activity)
                }

                1 -> {
                    /** Manage Cookies Button */
                    owner.callbacks?.onManageClicked()
                }

                // With no categories, nothing is stored or sent, yet the host is still told to
                // progress.
                2 -> {
                    /** Accept All Button */
                    if (CookieRepository.categories.isEmpty())
                        owner.callbacks?.progress()
                    else {
                        // The preference is written before sending, so it is set even if sending
                        // later fails.
                        PreferenceStore.putBoolean("cookiePreferencesSet", true)
                        // flatMap joins every category's cookies into one list, so categories
                        // holding 2 and 3 cookies send a single list of 5.
                        CookieRepository.sendTealiumCookies(CookieRepository.categories.flatMap { it.tealiumCookies })
                        owner.callbacks?.progress()
                    }
                }

                else -> throw NullPointerException()
            }
        }
    }
}
