/*
 * Shows a subscription banner, with the subscription state read locally instead of fetched.
 * retrieveData passes SFPlusBannerConfig.isSubscribed straight to onResponse, and bindData uses
 * that value to decide whether to hide the banner. showBanner reads the same flag again to choose
 * which setting keys supply the click action, the banner text and the bold substitution. The view
 * is inflated once in binding, and its root becomes the module layout in init.
 */
package com.norralix.android.homescreen.modules

import android.content.Context
import android.view.LayoutInflater
import app.util2.gone
import app.util2.show
import app.util2.then
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.shop.app.databinding.ModuleSfPlusBinding
import settings.NNSettingsBool
import settings.NNSettingsString
import app.session.getTypeface
import com.shop.app.homescreen.modules.SFPlusBannerClickListener
import com.shop.app.homescreen.modules.TrackableModule
import com.shop.app.subscription.SFPlusBannerConfig
import com.shop.app.text.SettingsSpannableText
import SFPlusSettingKeys

/**
 * Homescreen module that displays the SF Plus subscription banner.
 */
class SFPlusModule(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit
) : BaseModule<Boolean>(context, dataBaseUrl, actionCallback), TrackableModule {

    /**
     * Inflated with this as parent for layout params but not attached; init hands the root to the
     * base class as layout.
     */
    private val binding: ModuleSfPlusBinding = ModuleSfPlusBinding.inflate(LayoutInflater.from(context), this, false)
    override val trackedItems: MutableSet<Map<String, Any?>> = mutableSetOf()
    /**
     * Always empty, so this module never reports source actions.
     */
    override val source: List<String>
        get() = listOf()
    override val description: String
        get() = module?.description.orEmpty()

    init {
        layout = binding.root
    }

    // <editor-fold desc="Overrides">

    override fun trackView() = trackStaticView(description, module?.action)

    override fun retrieveData() {
        // No network request is made; the current subscription flag is the module's whole data.
        onResponse(SFPlusBannerConfig.isSubscribed)
    }

    override fun bindData(obj: Boolean): Boolean {
        val isSubscribed = obj as Boolean

        // Hidden for subscribers, unless HomescreenShouldShowSFPlusBannerIfSubscribed is on
        if (isSubscribed && !NNSettingsBool("HomescreenShouldShowSFPlusBannerIfSubscribed")) {
            binding.root.gone()
            // Still returns true while hidden, so hiding for a subscriber counts as a successful
            // bind.
            return true
        }

        showBanner()

        return true
    }

    override fun actionToDetail(action: String) = com.shop.app.helpers.actionToDetail(action)

    // </editor-fold>

    private fun showBanner() {
        // Subscribers get their own setting keys, everyone else the defaults
        val ctaAction = SFPlusBannerConfig.isSubscribed.then(SFPlusSettingKeys.ACTION_KEY) ?: "AccountProfileSubscriptionStatusFalseAction"
        // The chosen value is a setting key, and ctaText is the string stored under that key, not
        // the key itself.
        val ctaText = NNSettingsString(ctaAction)

        val bannerTextKey = SFPlusBannerConfig.isSubscribed.then(SFPlusSettingKeys.BANNER_TEXT_KEY) ?: "HomescreenSFPlusBannerText"
        val rawText = NNSettingsString(bannerTextKey)

        val substitutionKey = SFPlusBannerConfig.isSubscribed.then(SFPlusSettingKeys.SUBSTITUTION_KEY) ?: "HomescreenSFPlusSubstitutionText"
        val substitutionText = NNSettingsString(substitutionKey)

        // The {BOLD_TEXT} placeholder in the banner text is replaced with the substitution text
        // before the typeface is applied and the result is turned into a spannable string.
        binding.sfPlusTitle.text = SettingsSpannableText.from(rawText)
            .substitute("{BOLD_TEXT}", substitutionText)
            .typeface(context.getTypeface(0, 1))
            .spannableString()

        binding.plusBanner.setOnClickListener(SFPlusBannerClickListener(this, ctaText))

        // Makes the banner visible again if an earlier bind for a subscriber had hidden it.
        binding.root.show()
    }

}
