/*
 * Shows a home screen card with a greeting title, a country line and a country flag, filled from
 * the `Country` passed to bindData. The view is inflated once at construction and set as the
 * module layout. retrieveData makes no request and only passes an empty response to the base
 * class's onResponse. Tracking reports one static view built from the module's description and
 * action. Taps on the whole card go through ModuleClickListener.
 */
package com.norralix.android.homescreen.modules

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.core.SFConstants
import com.app.core.common.Credentials
import settings.NNSettingsInt
import settings.NNSettingsString
import settings.NNSettingsUrl
import com.app.core.data.Responses
import com.app.core.databinding.ModuleCurrencyBinding
import com.app.core.homescreen.modules.ModuleClickListener
import com.app.core.homescreen.modules.TrackableModule
import com.app.core.images.LottieManager
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.currency.model.Country

class CurrencyModule(
    context: Context, actionCallback: (String) -> Unit) :
    BaseModule<Any>(context, "", actionCallback), TrackableModule {

    /**
     * Inflated without attaching to this view; the init block below installs it through setLayout.
     */
    private val binding = ModuleCurrencyBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Returned by getTrackedItems and kept for the life of the module.
     */
    private val trackedItems = mutableSetOf<Map<String, Any>>()

    init {
        setLayout(binding.root)
    }

    override fun bindData(data: Any): Boolean {
        // `data` is never null here, so the fallback to false is not reached. A value that is not
        // a `Country` throws here.
        val country = data as Country? ?: return false

        // A non-empty first name picks the signed-in title and substitutes it for {FIRST_NAME}; an
        // empty one falls back to the plain title setting.
        val title: String = if (Credentials.loadFirstName().isNotEmpty()) {
            val replacements = mapOf("{FIRST_NAME}" to Credentials.loadFirstName())
            NNSettingsString("HomeScreenLocationTitleSignedIn", replacements)
        } else {
            NNSettingsString("HomeScreenLocationTitle")
        }

        binding.moduleCurrencyLabel.text = title

        // These three placeholders are replaced inside the HomeScreenLocationCountryText setting,
        // so that text decides which country fields appear.
        val replacements = mapOf("{COUNTRY_CODE}" to country.countryCode,
                                 "{CURRENCY_CODE}" to country.currency,
                                 "{CURRENCY_SYMBOL}" to country.currencySymbol)

        binding.moduleCurrencyCountry.text = NNSettingsString("HomeScreenLocationCountryText", replacements)

        // The country code is used twice: in the local flag file name through FLAG_FILE_FORMAT,
        // and as {COUNTRY} in the remote flag URL.
        LottieManager.loadManagedImage(binding.moduleCurrencyFlag,
                                       SFConstants.FLAG_FILE_FORMAT.format(country.countryCode),
                                       NNSettingsUrl("CountryFlags", mapOf("{COUNTRY}" to country.countryCode)),
                                       NNSettingsInt("CountryFlagsDate"))

        binding.root.setOnClickListener(ModuleClickListener(this))

        return true
    }

    /**
     * Nothing is fetched; the shared empty response goes straight to the base class.
     */
    override fun retrieveData() {
        onResponse(Responses.emptyResponse)
    }

    /**
     * The card has no per-item actions, so the source list is empty.
     */
    override fun getSource(): List<String> = emptyList()

    override fun actionToDetail(action: String): String = super.actionToDetail(action)

    /**
     * Uses empty strings for description and action while no module is set.
     */
    override fun trackView(): List<Map<String, Any>> =
        trackStaticView(module?.description ?: "", module?.action ?: "")

    override fun trackClick(description: String, location: String?, index: Int?) =
        super.trackClick(description, location, index)

    override fun trackCarouselView(description: String, manager: LinearLayoutManager?, index: Int?) =
        super.trackCarouselView(description, manager, index)

    override fun getDescription(): String = module?.description ?: ""

    override fun getTrackedItems(): MutableSet<Map<String, Any>> = trackedItems
}
