/*
 * Shows the user's followed brands or followed categories in one RecyclerView, chosen by the
 * "mode" extra. Brands come from NNUtils' followed brands, while categories come from the
 * "categories" extra, narrowed to those MyCategoriesManager lists as followed. The activity is
 * also the adapter's callback, but only removals and emptiness have effect: removals unfollow at
 * once and an empty list closes the screen. Each time the activity stops, the user is synced.
 */
package com.norralix.android.profile.brandscategories.master

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.R
import com.norralix.android.account.user.UserManager
import com.norralix.android.profile.brandscategories.master.adapter.BrandsCategoriesAdapter
import com.norralix.android.profile.brandscategories.MyCategoriesManager
import com.norralix.android.utils.NNUtils
import com.norralix.android.databinding.ActivityMyBrandsCategoriesBinding
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.profile.brandscategories.enums.Gender
import com.norralix.android.profile.brandscategories.enums.BrandsCategoriesMode
import com.norralix.android.profile.brandscategories.model.Category
import com.norralix.android.shop.productdetails.model.BrandData
import com.norralix.android.shop.productlist.model.CategoryData
import java.util.ArrayList
import settings.NNSettings

/**
 * An activity which displays the user's followed categories or brands, depending on the `mode`
 * intent extra.
 */
internal class MyBrandsCategoriesActivity : SFBridgeActivity(), MyBrandsCategoriesCallback {

	override fun onStop() {
		super.onStop()

		// Runs on every stop, so it also follows any unfollows made on this screen.
		UserManager.syncUser()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityMyBrandsCategoriesBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

		baseBinding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_light_grey))

		// The caller must pass a BrandsCategoriesMode as the "mode" extra; a missing or
		// other-typed extra makes this cast throw.
		val myMode = intent.getSerializableExtra("mode") as BrandsCategoriesMode
		// CATEGORIES gets the categories title; every other mode gets the brands title.
		val titleString = if(myMode == BrandsCategoriesMode.CATEGORIES) NNSettings.NNSettingsString("MyCategoriesTitle") else NNSettings.NNSettingsString("MyBrandsTitle")

		setToolbarTitle(titleString)

		val adapter = BrandsCategoriesAdapter(myMode, this, true)
		binding.myBrandsCategoriesRecyclerView.addItemDecoration(SpacingItemDecoration())
		binding.myBrandsCategoriesRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		binding.myBrandsCategoriesRecyclerView.adapter = adapter

		// Any mode other than BRANDS takes the categories branch.
		if (myMode == BrandsCategoriesMode.BRANDS) {

			// brands!
			val brandsList = NNUtils.getFollowedBrands().toMutableList()
			adapter.setBrands(brandsList)

		} else {

			val downloadedCategories = intent.getParcelableArrayListExtra<Category>("categories")

			val followedCategories = MyCategoriesManager.getInstance().followedCategories

			// Keeps the extra's order and drops unfollowed entries by id: downloaded ids 1, 2, 3
			// with followed ids 2, 3 show 2 and 3. A missing extra yields an empty list.
			val categories = downloadedCategories?.filter { downloaded ->
				followedCategories.any { downloaded.categoryData.id == it.id }
			}?.toMutableList() ?: listOf()

			adapter.setCategories(ArrayList(categories))
		}
	}

	/**
	 * Called when the adapter has no items left, so the screen closes rather than showing an empty
	 * list.
	 */
	override fun nowEmpty() = finish()

	override fun downloadedCategories(categories: MutableList<Category>) = Unit

	override fun unrecoverableError(errorMessage : String) = Unit

	override fun updateGender(gender: Gender) = Unit

	/**
	 * The callbacks up to removeBrand are no-ops or fixed values here.
	 */
	override fun getGender() = null

	override fun showUnsavedChangesAlert(onCancel: () -> Unit, unit: () -> Unit) = Unit

	override fun hasMadeChanges() = false

    override fun clearTempBrandsList() = Unit

	override fun addBrand(brandData: BrandData) = Unit
	/**
	 * Unfollows directly instead of using a temporary list like addBrand or clearTempBrandsList.
	 */
	override fun removeBrand(brandData: BrandData) {
		NNUtils.unFollowBrand(brandData, false)
	}
	/**
	 * Always reports not following, whatever the brand.
	 */
	override fun isFollowing(brandData: BrandData) = false

	override fun selectedViewAll() = Unit

    override fun addCategory(categoryData: CategoryData) = Unit
    override fun removeCategory(categoryData: CategoryData) {
	    MyCategoriesManager.getInstance().unFollowCategory(categoryData, false)
    }
	override fun isFollowing(categoryData: CategoryData) = false
    /**
     * Returns a new empty list, not the categories passed in the intent.
     */
    override fun retrieveDownloadedCategories() =  arrayListOf<Category>()
}
