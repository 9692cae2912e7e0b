/*
 * Shows cookie consent categories in a list and passes the user's choices to the hosting Context,
 * which must implement CookieManagementHost. The fragment keeps its own selectedCategories list.
 * It is seeded in onViewCreated from getVisibleCategories and changed through categoryToggled, the
 * listener handed to the adapter. The save button gives the host that live list. Each onResume
 * pushes the visible categories to the adapter again, so its toggles match the stored consent when
 * the screen returns.
 */
package com.norralix.android.cookiemanagement

import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.norralix.android.R
import com.norralix.android.cookiemanagement.models.CookieCategory
import config.ConfigStore
import cookies.CookieCategoryAdapter
import cookies.CookieCategoryToggleListener
import cookies.CookieManagementHost
import cookies.CookieManager
import databinding.FragmentCookieManagementBinding
import preferences.getBoolean
import settings.NNSettingsString
import text.HtmlTextBuilder
import app.util2.color
import app.util2.then

class CookieManagementFragment : Fragment(), CookieCategoryToggleListener {

	private val binding by lazy { FragmentCookieManagementBinding.inflate(layoutInflater) }
	private val adapter by lazy { CookieCategoryAdapter(this) }
	private val selectedCategories = mutableListOf<CookieCategory>()
	private var categoryListener: CookieManagementHost? = null

	override fun categoryToggled(category: CookieCategory, add: Boolean) {
		if (add) selectedCategories.add(category) else selectedCategories.remove(category)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// as? gives null when the Context is not a host, and every host call below uses ?., so the
		// buttons and the link then do nothing.
		categoryListener = context as? CookieManagementHost
	}

	override fun onDetach() {
		super.onDetach()
		categoryListener = null
	}

	override fun onResume() {
		super.onResume()
		adapter.setSelectedCategories(getVisibleCategories())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.titleText.text = NNSettingsString("ManageCookiesTextTitle")
		binding.infoText.also { text ->
			HtmlTextBuilder
				.fromSetting("ManageCookiesInfoText")
				.with("{COOKIES_POLICY}", NNSettingsString("CookiePolicyText"))
				.color(color(binding.root.context, R.color.sf_app_link_color))
				.underline()
				.into(text)
			// Tapping anywhere on the info text, not only the policy phrase, asks the host to open
			// the policy link.
			text.setOnClickListener { categoryListener?.appWebview(NNSettingsString("CookiePolicyLink")) }
		}
		binding.recyclerView.apply {
			adapter = this@CookieManagementFragment.adapter
			this@CookieManagementFragment.adapter.submitList(CookieManager.getCookieCategoriesList())
		}
		selectedCategories.addAll(getVisibleCategories())

		binding.acceptAllButton.setOnClickListener { categoryListener?.acceptAll() }
		binding.saveButton.also { button ->
			button.text = NNSettingsString("CookiesSavePreferencesButtonText")
			button.setOnClickListener { categoryListener?.savePreferences(selectedCategories) }
		}
	}

	/**
	 * The lazy binding is first built here and lives as long as the fragment, so a recreated view
	 * returns the same root.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout = binding.root

	companion object {
		/**
		 * Returns the categories the user consented to once preferences have been saved,
		 * otherwise every category that is not in the unselected list.
		 */
		fun getVisibleCategories() = then(getBoolean("cookiePreferencesSet", false)) {
			CookieManager.getCookieCategories(AnalyticsManager.tealium?.consentManager?.userConsentCategories)
		} ?: CookieManager.getCookieCategoriesList().filter {
			// The unselected list is read from config once per category. Any category named there
			// is left out, and the empty default keeps them all.
			!ConfigStore.delegate.list("CookieManagementUnselectedList", emptyList<String>(), String::class.java).contains(it.categoryName)
		}
	}
}
