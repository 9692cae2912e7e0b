/*
 * Onboarding page introducing new-in content, with an optional language-specific image below the
 * shared layout. The primary button only reports tracking. The secondary button opens the brand
 * picker for a result and returns false, whereas the other pages return true.
 */
package com.norralix.android.onboarding

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.framework.android.core.Pledge
import app.util2.show
import com.norralix.android.R
import com.norralix.android.SFApplication
import com.norralix.android.catalog.brands.model.CategoryType
import com.norralix.android.locale.LocaleManager
import com.norralix.android.profile.brandscategories.master.AllBrandsCategoriesActivity
import com.norralix.android.utils.NNUtils
import settings.NNSettings

class OnboardingNewInFragment : BaseOnboardingFragment() {

    override val pageGifName = "NewInAnimation"
    override val titleText = NNSettings.NNSettingsString("OnboardingNewInTitle")
    override val detailText = NNSettings.NNSettingsString("OnboardingNewInForYouDescriptionText")
    override val nextButtonText = NNSettings.NNSettingsString("OnboardingNext")
    override val ctaText = NNSettings.NNSettingsString("OnboardingAddFavourites")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (NNSettings.NNSettingsBool("ShowOnboardingNewInImage", true)) {
            val imageView = requireView().findViewById<ImageView>(R.id.onboarding_image)

            // The drawable is looked up by a name built from the language code; for example, "fr"
            // gives img_onboarding_new_in_fr.
            val drawableName = "img_onboarding_new_in_${LocaleManager.instance.languageCode}"
            val resId = resources.getIdentifier(drawableName, "drawable", NNUtils.safeActivity(this)?.packageName)

            // getIdentifier returns 0 when no drawable has that name, so a language without an
            // image leaves the view untouched.
            if (resId != 0) {
                imageView.show()
                imageView.setImageResource(resId)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrimaryClicked() {
        NNUtils.trackOnboardingNewInSelected(false)
    }

    override fun onReturnToFragment() {
        (Pledge.instance as SFApplication).backEventTracker?.trackNonLifecycleBackEvent(this)
    }

    override fun onSecondaryClicked(): Boolean {
        // Request code 2 is passed to both the intent builder and startActivityForResult. Nothing
        // starts when safeActivity returns null.
        NNUtils.safeActivity(this)?.let { it.startActivityForResult(AllBrandsCategoriesActivity.createIntent(it, CategoryType.BRANDS, 2), 2) }
        return false
    }

}
