/*
 * Hosts a brands fragment and a categories fragment in one container, and switches between them
 * with two tab buttons that show one and hide the other. The followed lists come from two
 * repository LiveData streams. The user's pending follow and unfollow choices sit in four add and
 * remove lists, which the fragments change through the view interface methods. Whether an item
 * shows as followed is the repository list adjusted by those pending lists. Apply turns the
 * current tab's pending lists into JSON for both fragments; pausing clears every pending list, and
 * resuming calls changesApplied on both fragments.
 */
package com.norralix.android.profile.brandscategories

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.profile.brandscategories.model.BrandData
import com.norralix.android.profile.brandscategories.model.Category
import com.norralix.android.profile.brandscategories.model.CategoryData
import com.cyrolor.morelyticssdk.trackEntry
import databinding.ActivityAllBrandsCategoriesBinding
import fonts.TypefaceUtils
import transitions.ActivityTransitions
import app.util2.ContextColors
import app.util2.gone
import dialogs.AlertDialogBuilder
import settings.NNSettingsString
import repositories.BrandsRepository
import repositories.CategoriesRepository
import com.norralix.android.profile.brandscategories.enums.BrandsCategoriesMode
import model.Gender

/**
 * Allows the user to follow brands and categories
 */
class AllBrandsCategoriesActivity : SFBridgeActivity(), AllBrandsCategoriesView {

    companion object {
        /**
         * The mode travels as a Serializable extra under the same key that onCreate reads back.
         */
        fun createIntent(
            activity: Activity,
            mode: BrandsCategoriesMode,
        ) = Intent(activity, AllBrandsCategoriesActivity::class.java).putExtra("myBrandsCategoriesMode", mode)
    }

    //region Members

    private val binding by lazy { ActivityAllBrandsCategoriesBinding.inflate(layoutInflater) }

    /**
     * Filled by downloadedCategories and passed to MyBrandsCategoriesActivity in categories mode;
     * null means nothing has been stored yet, which readers treat as an empty list.
     */
    private var downloadedCategoriesList: List<Category>? = null

    /**
     * Starts as BRANDS; onCreate overwrites it from the intent, and switchMode keeps it in step
     * with the visible fragment.
     */
    var currentMode = BrandsCategoriesMode.BRANDS
    val brandsFragment = MyBrandsFragment()
    val categoriesFragment = MyCategoriesFragment()

    //endregion

    //region Lifecycle and initialisation

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the entry animation resources; finish applies the matching exit transition.
        ActivityTransitions.overrideTransition(this, true, 2130772023, 2130772025)

        setContentView(binding.root)
        // The base toolbar is hidden because this layout provides its own close and apply buttons.
        baseBinding.toolbarLayout.toolbar.gone()

        // From UPSIDE_DOWN_CAKE on, the typed getSerializableExtra is used; older versions use the
        // untyped call with a safe cast. A missing or wrong-typed extra falls back to BRANDS.
        currentMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getSerializableExtra("myBrandsCategoriesMode", BrandsCategoriesMode::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra("myBrandsCategoriesMode") as? BrandsCategoriesMode
        } ?: BrandsCategoriesMode.BRANDS

        // Each emission replaces the whole followed list and pushes it to the brands fragment;
        // with this activity as owner, the observer follows its lifecycle.
        BrandsRepository.followedBrandsLive.observe(this) {
            followedBrands = it.map { item -> BrandData(item) }
            brandsFragment.setFollowedBrands(followedBrands)
        }

        // Same as the brands observer, for categories.
        CategoriesRepository.followedCategoriesLive.observe(this) {
            followedCategories = it.map { item -> CategoryData(item) }
            categoriesFragment.setFollowedCategories(followedCategories)
        }

        binding.brandsButton.setText("MyBrandsAndCategoriesBrandsButtonTitle".NNSettingsString())
        binding.brandsButton.setOnClickListener(tabClickListener)

        binding.categoriesButton.setText("MyBrandsAndCategoriesCategoriesButtonTitle".NNSettingsString())
        binding.categoriesButton.setOnClickListener(tabClickListener)

        binding.closeButton.setOnClickListener {
            // Closing with pending edits asks for confirmation first; finish runs only from the
            // dialog's continue button.
            if (hasMadeChanges()) showUnsavedChangesAlert { finish() } else finish()
        }

        binding.applyButton.setText("MyBrandsAndCategoriesApplyButtonTitle".NNSettingsString())
        binding.applyButton.setOnClickListener {
            // Only the visible tab's lists are serialized with Gson. For example, in BRANDS mode
            // with one brand added and none removed, the JSON holds that brand and an empty
            // removal list, and pending category edits are left out.
            val jsonString = if (currentMode == BrandsCategoriesMode.BRANDS) {
                Singletons.gson.toJson(JsonRequestBrands(brandsToAdd, brandsToRemove))
            } else {
                Singletons.gson.toJson(JsonRequestCategories(categoriesToAdd, categoriesToRemove))
            }
            // Both fragments get the same string, whichever tab is active.
            brandsFragment.applyButtonPressed(jsonString)
            categoriesFragment.applyButtonPressed(jsonString)
        }

        // Any fragments already attached to the container, such as ones the fragment manager
        // restored after recreation, are removed before both new fragments are added.
        // commitAllowingStateLoss lets this run even after state was saved; switchMode then
        // decides which fragment is visible.
        supportFragmentManager.beginTransaction()
            .apply { supportFragmentManager.fragments.filter { it.id == binding.fragmentContainer.id }.forEach { remove(it) } }
            .add(binding.fragmentContainer.id, brandsFragment)
            .add(binding.fragmentContainer.id, categoriesFragment)
            .commitAllowingStateLoss()

        switchMode(currentMode)
    }

    override fun nowEmpty() {
        super.nowEmpty()
    }

    /**
     * The active tab gets the underline flag set, plus one typeface and colour. The other tab has
     * the flag cleared by masking with its inverse, and gets the other typeface and colour.
     */
    private fun updateTabStyles() = with(binding) {
        if (currentMode == BrandsCategoriesMode.BRANDS) {
            brandsButton.paintFlags = brandsButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            brandsButton.typeface = TypefaceUtils.getTypeface(this@AllBrandsCategoriesActivity, 0, 1)
            brandsButton.setTextColor(ContextColors.color(this@AllBrandsCategoriesActivity, 2131100624))
            categoriesButton.paintFlags = categoriesButton.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            categoriesButton.typeface = TypefaceUtils.getTypeface(this@AllBrandsCategoriesActivity, 0, 0)
            categoriesButton.setTextColor(ContextColors.color(this@AllBrandsCategoriesActivity, 2131099711))
        } else {
            categoriesButton.paintFlags = categoriesButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            categoriesButton.typeface = TypefaceUtils.getTypeface(this@AllBrandsCategoriesActivity, 0, 1)
            categoriesButton.setTextColor(ContextColors.color(this@AllBrandsCategoriesActivity, 2131100624))
            brandsButton.paintFlags = brandsButton.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            brandsButton.typeface = TypefaceUtils.getTypeface(this@AllBrandsCategoriesActivity, 0, 0)
            brandsButton.setTextColor(ContextColors.color(this@AllBrandsCategoriesActivity, 2131099711))
        }
    }

    //endregion

    //region UI response

    private val tabClickListener = View.OnClickListener { view ->
        switchMode(if (view == binding.brandsButton) BrandsCategoriesMode.BRANDS else BrandsCategoriesMode.CATEGORIES)
    }

    /**
     * Shows the requested fragment and hides the other in one transaction and records a view event
     * for the tab. It then sets currentMode before restyling, because updateTabStyles reads it.
     */
    private fun switchMode(mode: BrandsCategoriesMode) {
        if (mode == BrandsCategoriesMode.BRANDS) {
            "BrandsCategoriesPageBrandsViewName".NNSettingsString().trackEntry()
            supportFragmentManager
                .beginTransaction()
                .hide(categoriesFragment)
                .show(brandsFragment)
                .commitAllowingStateLoss()
            currentMode = BrandsCategoriesMode.BRANDS
            updateTabStyles()
        } else {
            "BrandsCategoriesPageCategoriesViewName".NNSettingsString().trackEntry()
            supportFragmentManager
                .beginTransaction()
                .hide(brandsFragment)
                .show(categoriesFragment)
                .commitAllowingStateLoss()
            currentMode = BrandsCategoriesMode.CATEGORIES
            updateTabStyles()
        }
    }

    //endregion

    //region Triggers from fragments & internal lists

    private var followedBrands = emptyList<BrandData>()
    /**
     * Replaced wholesale by the repository observers; isFollowing matches against these by id.
     */
    private var followedCategories = emptyList<CategoryData>()

    /**
     * Pending edits relative to the followed lists. Because add and remove first cancel an
     * opposite pending entry (matched by equality), an item is never in both its add and remove
     * list at once.
     */
    private val brandsToAdd = ArrayList<BrandData>()
    private val brandsToRemove = ArrayList<BrandData>()
    private val categoriesToAdd = ArrayList<CategoryData>()
    private val categoriesToRemove = ArrayList<CategoryData>()

    override fun getGender(): Gender = brandsFragment.gender

    override fun addBrand(brandData: BrandData) {
        // Example: a followed brand is unfollowed, which puts it in brandsToRemove, and then
        // followed again, which only takes it back out, so no change stays pending.
        if (brandsToRemove.contains(brandData)) brandsToRemove.remove(brandData) else brandsToAdd.add(brandData)
    }

    override fun removeBrand(brandData: BrandData) {
        if (brandsToAdd.contains(brandData)) brandsToAdd.remove(brandData) else brandsToRemove.add(brandData)
    }

    override fun addCategory(categoryData: CategoryData) {
        if (categoriesToRemove.contains(categoryData)) categoriesToRemove.remove(categoryData) else categoriesToAdd.add(categoryData)
    }

    override fun removeCategory(categoryData: CategoryData) {
        if (categoriesToAdd.contains(categoryData)) categoriesToAdd.remove(categoryData) else categoriesToRemove.add(categoryData)
    }

    override fun isFollowing(brandData: BrandData): Boolean {
        val isFollowed = followedBrands.any { it.id == brandData.id }
        // A pending add wins; otherwise the brand must be followed in the repository and not
        // pending removal. For example, a followed brand that sits in brandsToRemove reports
        // false.
        return brandData in brandsToAdd || (isFollowed && brandData !in brandsToRemove)
    }

    override fun isFollowing(categoryData: CategoryData): Boolean {
        val isFollowed = followedCategories.any { it.id == categoryData.id }
        // Same rule as for brands, using the category lists.
        return categoryData in categoriesToAdd || (isFollowed && categoryData !in categoriesToRemove)
    }

    /**
     * True if any of the four lists has an entry, across both tabs.
     */
    override fun hasMadeChanges(): Boolean = brandsToAdd.isNotEmpty() || brandsToRemove.isNotEmpty() || categoriesToAdd.isNotEmpty() || categoriesToRemove.isNotEmpty()

    /**
     * Clears only the brand lists; categories have their own method.
     */
    override fun clearTempBrandsList() {
        brandsToAdd.clear()
        brandsToRemove.clear()
    }

    fun clearTempCategoriesList() {
        categoriesToAdd.clear()
        categoriesToRemove.clear()
    }

    override fun backPressed() = finish()

    /**
     * Always reports RESULT_OK with an empty intent before finishing, then applies the exit
     * transition.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK, Intent()); super.finish(); ActivityTransitions.overrideTransition(this, false, 2130772025, 2130772024)
    }

    /**
     * Opening the view-all screen with pending edits asks for confirmation first.
     */
    override fun selectedViewAll() {
        if (hasMadeChanges()) {
            showUnsavedChangesAlert { launchMyBrandsCategories() }
        } else {
            launchMyBrandsCategories()
        }
    }

    /**
     * The continue button dismisses the dialog and then runs unit; cancelling the dialog runs
     * onCancel instead.
     */
    override fun showUnsavedChangesAlert(onCancel: () -> Unit, unit: () -> Unit) {
        AlertDialogBuilder(this)
            .setTitle("BrandsAndCategoriesUnsavedChangesAlertTitle".NNSettingsString())
            .setMessage("BrandsAndCategoriesUnsavedChangesAlertMessage".NNSettingsString())
            .setOnCancelListener { onCancel() }
            .setPositiveButton("AlertContinueButtonTitle".NNSettingsString()) { dismiss ->
                dismiss()
                unit()
            }
            .show()
    }

    /**
     * Confirming closes the activity through finish, so the result is still RESULT_OK.
     */
    override fun unrecoverableError(errorMessage: String) {
        AlertDialogBuilder(this)
            .setMessage(errorMessage)
            .setPositiveButton("DialogDefaultConfirmationButton".NNSettingsString()) { finish() }.show()
    }

    //endregion

    //region View and other information requests

    override fun updateGender(gender: Gender) {
        // Stored on the brands fragment, which is also where getGender reads it.
        brandsFragment.gender = gender
    }

    override fun downloadedCategories(categories: List<Category>) {
        // Keeps a separate copy, so later changes to the caller's list do not alter the cache.
        downloadedCategoriesList = categories.toList()
    }

    override fun retrieveDownloadedCategories(): List<Category> = downloadedCategoriesList ?: listOf()

    private fun launchMyBrandsCategories() {
        startActivity(
            MyBrandsCategoriesActivity.createIntent(this, currentMode).let {
                // Categories mode adds the cached categories as an ArrayList extra, empty if none
                // is stored; brands mode passes the intent unchanged.
                if (currentMode == BrandsCategoriesMode.CATEGORIES) it.putExtra("categories", ArrayList(downloadedCategoriesList.orEmpty())) else it
            },
        )
    }

    //endregion

    override fun onPause() {
        super.onPause()
        // Any pause, including starting MyBrandsCategoriesActivity, drops pending edits in both
        // tabs.
        clearTempBrandsList()
        clearTempCategoriesList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        brandsFragment.changesApplied()
        categoriesFragment.changesApplied()
    }
}
