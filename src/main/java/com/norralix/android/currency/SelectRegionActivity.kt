/*
 * Lets the user pick a Country and stores the choice in CountryManager when the apply button is
 * tapped. onCreate sets up the views, then a lifecycle-scoped coroutine fetches the countries,
 * builds the adapter over sortedCountriesList and calls updateOrderedCountries, which moves the
 * current country to the top and refills that list in place. Taps in the adapter reach
 * setApplyButton, and a CountryArgs event rebinds every row.
 */
package com.norralix.android.currency

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.currency.CountryArgs
import app.currency.CountryManager
import app.ui.layout.CountryRegionAdapter
import app.util2.then
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.currency.model.Country
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import settings.NNSettingsString
import ui.binding.ActivitySelectRegionBinding

/** This [Activity] handles displaying a list of [Country]s, and allows the user to choose a country */
class SelectRegionActivity : SFBridgeActivity() {
    private val binding: ActivitySelectRegionBinding by lazy { ActivitySelectRegionBinding.inflate(layoutInflater) }

    private var countries: List<Country> = emptyList()
    /**
     * The list handed to the adapter; updateOrderedCountries clears and refills this same instance
     * rather than assigning a new one.
     */
    private val sortedCountriesList = ArrayList<Country>()
    /**
     * Null until the fetch in onCreate finishes, so events arriving earlier change nothing.
     */
    private var adapter: CountryRegionAdapter? = null

    /** Called when the activity is created */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pads the button by the system-bar bottom inset so it sits above the navigation bar; the
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.applyButton) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        setContentView(binding.root)

        updateSubtitle()

        binding.countryRecyclerview.layoutManager = LinearLayoutManager(this)
        (binding.countryRecyclerview.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        binding.applyButton.text = NNSettingsString("RegionSelectApplyButton")
        lifecycleScope.launch {
            // Any non-success response leaves the list empty, so no rows are shown.
            countries = when (val result = CountryManager.getCountriesList()) {
                is SyncResponse.Success -> result.response.countries
                else -> emptyList()
            }
            // The button is enabled for every tapped position except 1.
            adapter = CountryRegionAdapter(sortedCountriesList) { position, country -> setApplyButton(country, position != 1) }
            binding.countryRecyclerview.adapter = adapter
            updateOrderedCountries()
        }
    }

    /** Refreshes the list when a country is selected */
    @Subscribe
    fun onCountrySelectedEvent(event: CountryArgs) {
        // Marks every row changed so each rebinds with the new selection.
        adapter?.run { notifyItemRangeChanged(0, itemCount) }
    }

    private fun updateButtonColors() {
        with(binding.applyButton) {
            // When then yields null for isEnabled, the grey resources are used instead.
            setBackgroundColor(ContextCompat.getColor(context, isEnabled.then { R.color.nav_bar_red } ?: R.color.cell_background_grey))
            setTextColor(ContextCompat.getColor(context, isEnabled.then { R.color.light } ?: R.color.textview_grey))
        }
    }

    private fun updateSubtitle() {
        setToolbarSubtitle(
            NNSettingsString(
                "RegionSelectionSecondaryTitle",
                mapOf(
                    "{CURRENCY_NAME}" to CountryManager.currency,
                    "{CURRENCY_SYMBOL}" to CountryManager.currencySymbol
                )
            )
        )
    }

    /**
     * Each call replaces the click listener, so a tap applies the country from the most recent
     * selection.
     */
    private fun setApplyButton(country: Country, enabled: Boolean) {
        with(binding.applyButton) {
            isEnabled = enabled
            updateButtonColors()
            setOnClickListener {
                // Disabling first stops a second tap from assigning again before finish takes
                // effect.
                isEnabled = false
                CountryManager.country = country
                finish()
            }
        }
    }

    /** Moves the current country to the top of the list */
    private fun updateOrderedCountries() {
        // Works on a copy so sortedCountriesList keeps the old order while the diff runs. Example:
        // fetched [A, B, C] with C current gives [C, A, B]; if no code matches, remove drops
        // nothing and the fetched order stays.
        val orderedCountries = ArrayList<Country>().apply { addAll(countries) }
        val currentCountry = orderedCountries.find { it.countryCode == CountryManager.countryCode }
        orderedCountries.remove(currentCountry)
        if (currentCountry != null) {
            orderedCountries.add(0, currentCountry)
        }
        // Rows are matched by countryCode and compared by data-class equality, so a country whose
        // fields changed is rebound in place. On the first call the old list is empty and every
        // row is an insert.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = sortedCountriesList.size

            override fun getNewListSize() = orderedCountries.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                sortedCountriesList[oldItemPosition].countryCode == orderedCountries[newItemPosition].countryCode

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                sortedCountriesList[oldItemPosition] == orderedCountries[newItemPosition]
        })
        // Replaced only after calculateDiff, because the callback reads this list as the old
        // state.
        sortedCountriesList.clear()
        sortedCountriesList.addAll(orderedCountries)
        adapter?.selectedPosition = 1
        // Dispatched after the refill so the adapter's counts match the list it is given.
        adapter?.let { diffResult.dispatchUpdatesTo(it) }
        binding.countryRecyclerview.scrollToPosition(0)
    }
}
