/*
 * Hosts a brands tab and a categories tab, and collects the follow and unfollow choices made in
 * them as pending lists instead of sending them at once. The fragments report choices through the
 * listener methods, which move an item between the follow and unfollow lists so that undoing a
 * choice cancels it, and isFollowing merges those lists with the stored follow state. The apply
 * button sends every pending change through AppHelper or CategoryManager, logs analytics, clears
 * the lists and refreshes both fragments. Pausing drops any pending changes, and finish always
 * returns RESULT_OK with a flag that is true once apply has been pressed.
 */
package com.norralix.android.profile.brandscategories.master

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.cyrolor.morelyticssdk.model.Entry
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.profile.brandscategories.model.Category
import com.norralix.android.shop.productdetails.model.BrandData
import com.norralix.android.shop.productlist.model.CategoryData
import kotlinx.android.synthetic.main.activity_all_brands_categories.*
import lib.app.core.analytics.InteractionTracker
import lib.app.core.databinding.AllBrandsCategoriesBinding
import lib.app.core.helpers.common.AppHelper
import lib.app.core.profile.brands.CategoryManager
import lib.app.core.profile.brands.listener.MyBrandsCategoriesListener
import com.norralix.android.profile.brandscategories.enums.BrandsCategoriesMode
import lib.app.core.profile.brands.model.BrandsGender
import lib.app.core.views.dialog.AppAlertDialog
import app.util2.toast
import lib.mobile.analytics.MorelyticsSdk
import lib.mobile.analytics.MorelyticsTracker
import app.util2.gone
import settings.NNSettings
import java.util.ArrayList

class AllBrandsCategoriesActivity : SFBridgeActivity(), MyBrandsCategoriesListener {

    /**
     * Inflated in onCreate; used for the content view and for the container id that both fragments
     * are added to.
     */
    private var binding: AllBrandsCategoriesBinding? = null

    /**
     * Tab currently shown; read from the intent in onCreate, rewritten on every tab switch and
     * passed on to MyBrandsCategoriesActivity.
     */
    private var mode: BrandsCategoriesMode = BrandsCategoriesMode.BRANDS

    private var brandsFragment: MyBrandsFragment? = null
    private var categoriesFragment: MyCategoriesFragment? = null

    /**
     * Becomes true only in the apply handler and is returned to the caller by finish under
     * KEY_ITEMS_ADDED.
     */
    private var itemsAdded = false

    // Pending follow / unfollow changes, applied when the apply button is pressed
    private val brandsToFollow = arrayListOf<BrandData>()
    private val brandsToUnfollow = arrayListOf<BrandData>()
    private val categoriesToFollow = arrayListOf<CategoryData>()
    private val categoriesToUnfollow = arrayListOf<CategoryData>()

    /**
     * Categories handed over by the categories fragment; stays null until downloadedCategories is
     * called.
     */
    private var categoryList: ArrayList<Category>? = null

    /**
     * Read fresh from the launching intent on each access; a missing intent or extra gives -1,
     * which never matches REQUEST_CODE_REGISTRATION.
     */
    private val requestCode: Int
        get() = intent?.getIntExtra(KEY_REQUEST_CODE, -1) ?: -1

    /**
     * Closes straight away without the unsaved-changes prompt the cross button shows, so pending
     * choices are dropped.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Entry animation; finish plays the matching slide-down exit.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)

        binding = AllBrandsCategoriesBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The shared toolbar is hidden because this screen closes through its own cross button.
        baseBinding.toolbar.toolbar.gone()

        // A missing or wrongly typed extra falls back to the brands tab.
        mode = intent.getSerializableExtra(KEY_MODE_EXTRA) as? BrandsCategoriesMode ?: BrandsCategoriesMode.BRANDS
        // After recreation the fragment manager already holds the restored fragments, so they are
        // reused rather than duplicated; new instances are made only on first launch.
        brandsFragment = supportFragmentManager.fragments.filterIsInstance<MyBrandsFragment>().firstOrNull() ?: MyBrandsFragment()
        categoriesFragment = supportFragmentManager.fragments.filterIsInstance<MyCategoriesFragment>().firstOrNull() ?: MyCategoriesFragment()

        brands_categories_master_brands_label.setOnClickListener(tabClickListener)
        brands_categories_master_categories_label.setOnClickListener(tabClickListener)

        // Closing with pending changes asks first; only confirming the alert finishes the
        // activity.
        brands_categories_master_cross_button.setOnClickListener {

            if (hasMadeChanges()) {

                showUnsavedChangesAlert(unit = { finish() })

            } else {

                finish()
            }
        }

        brands_categories_master_apply_button.setOnClickListener {

            // Each group is sent, tracked and then cleared, so after a press all four lists are
            // empty and hasMadeChanges turns false.
            if (brandsToFollow.size > 0) {

                // The third argument is true only for the final element of the list.
                brandsToFollow.forEachIndexed { index, brandData ->

                    AppHelper.followBrand(localClassName, brandData, index == brandsToFollow.lastIndex)
                }

                // Runs before the clear below, since the brand names are inserted into the
                // settings template in place of the {BRANDS} placeholder.
                InteractionTracker.trackInteraction(
                    AllBrandsCategoriesActivity::class.java.simpleName,
                    ANALYTIC_BRANDS_ADDED,
                    FEATURE_BRANDS, NNSettings.NNSettingsString("InteractionTrackingBrandsJSONString").replace(REPLACE_BRANDS, NNSettings.string(brandsToFollow.map { it.name }))
                )

                brandsToFollow.clear()
            }

            if (brandsToUnfollow.size > 0) {

                brandsToUnfollow.forEachIndexed { index, brandData ->

                    AppHelper.unFollowBrand(brandData, index == brandsToUnfollow.lastIndex)
                }

                brandsToUnfollow.clear()
            }

            if (categoriesToFollow.size > 0) {

                categoriesToFollow.forEachIndexed { index, categoryData ->

                    CategoryManager.getInstance().followCategory(localClassName, categoryData, index == categoriesToFollow.lastIndex)
                }

                InteractionTracker.trackInteraction(
                    AllBrandsCategoriesActivity::class.java.simpleName,
                    ANALYTIC_CATEGORIES_ADDED,
                    FEATURE_CATEGORIES, NNSettings.NNSettingsString("InteractionTrackingCategoriesJSONString").replace(REPLACE_CATEGORIES, NNSettings.string(categoriesToFollow.map { it.name }))
                )

                categoriesToFollow.clear()
            }

            if (categoriesToUnfollow.size > 0) {

                categoriesToUnfollow.forEachIndexed { index, categoryData ->

                    CategoryManager.getInstance().unFollowCategory(categoryData, index == categoriesToUnfollow.lastIndex)
                }

                categoriesToUnfollow.clear()
            }

            // Refreshes both fragments so they show the state just applied; re-selecting the
            // current filter reloads the categories view.
            brandsFragment?.changesApplied()
            categoriesFragment?.let { it.selectedFilter(it.selectedFilter) }

            toast(NNSettings.NNSettingsString("MyBrandsCategoriesAppliedToastMessage"))

            itemsAdded = true

            // In the registration flow the screen closes after one apply; otherwise it stays open
            // for more edits.
            if (requestCode == REQUEST_CODE_REGISTRATION) finish()
        }

        // Fragments are added only if not already attached, which matters when they were restored;
        // the state-loss commit lets the transaction run even after state has been saved.
        binding?.let {
            brandsFragment?.let { brandsFrag ->
                categoriesFragment?.let { categoriesFrag ->
                    supportFragmentManager.beginTransaction().apply {
                        if (!brandsFrag.isAdded) add(it.masterContainerLayout.id, brandsFrag)
                        if (!categoriesFrag.isAdded) add(it.masterContainerLayout.id, categoriesFrag)
                        commitAllowingStateLoss()
                    }
                }
            }
        }

        // Shows the tab that matches the starting mode and logs its view.
        switchTab(if (BrandsCategoriesMode.BRANDS == mode) brands_categories_master_brands_label else brands_categories_master_categories_label)
    }

    override fun onResume() {
        super.onResume()

        // Refreshes both fragments on every return, so they show the stored follow state again
        // after onPause has dropped pending choices.
        brandsFragment?.changesApplied()
        categoriesFragment?.let { it.selectedFilter(it.selectedFilter) }
    }

    override fun onPause() {
        super.onPause()

        // Any choice not applied is discarded when the screen leaves the foreground, including
        // when MyBrandsCategoriesActivity is opened.
        brandsToFollow.clear()
        brandsToUnfollow.clear()
        categoriesToFollow.clear()
        categoriesToUnfollow.clear()
    }

    override fun finish() {
        // Every way of closing passes through here, so the caller always receives RESULT_OK plus
        // the itemsAdded flag.
        val intent = Intent().apply { putExtra(KEY_ITEMS_ADDED, itemsAdded) }

        setResult(Activity.RESULT_OK, intent)

        super.finish()

        // Set after super.finish so the slide-down exit replaces the default animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom)
    }

    override fun getGender() = brandsFragment?.gender

    /**
     * Every intent this activity starts for a result carries its request code under
     * KEY_REQUEST_CODE, the key the requestCode property reads.
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        intent?.putExtra(KEY_REQUEST_CODE, requestCode)
        super.startActivityForResult(intent, requestCode)
    }

    /**
     * A pending follow wins; otherwise a stored follow counts unless it is pending removal.
     * Example: a stored brand the user removes sits in brandsToUnfollow, so this returns false
     * until it is added back.
     */
    override fun isFollowing(brandData: BrandData): Boolean {
        return brandsToFollow.contains(brandData) || (AppHelper.isFollowing(brandData.id) && !brandsToUnfollow.contains(brandData))
    }

    override fun isFollowing(categoryData: CategoryData): Boolean {
        return categoriesToFollow.contains(categoryData) || (CategoryManager.getInstance().isFollowing(categoryData.id) && !categoriesToUnfollow.contains(categoryData))
    }

    /**
     * Re-adding an item pending removal just cancels that removal, so toggling a stored brand off
     * and on leaves no change and no unsaved-changes prompt.
     */
    override fun addBrand(brandData: BrandData) {
        if (brandsToUnfollow.contains(brandData)) brandsToUnfollow.remove(brandData) else brandsToFollow.add(brandData)
    }

    override fun addCategory(categoryData: CategoryData) {
        if (categoriesToUnfollow.contains(categoryData)) categoriesToUnfollow.remove(categoryData) else categoriesToFollow.add(categoryData)
    }

    /**
     * Mirror of addBrand: removing an item still pending follow cancels that follow instead of
     * queuing an unfollow.
     */
    override fun removeBrand(brandData: BrandData) {
        if (brandsToFollow.contains(brandData)) brandsToFollow.remove(brandData) else brandsToUnfollow.add(brandData)
    }

    override fun removeCategory(categoryData: CategoryData) {
        if (categoriesToFollow.contains(categoryData)) categoriesToFollow.remove(categoryData) else categoriesToUnfollow.add(categoryData)
    }

    /**
     * Clears only the brand lists; pending category changes remain.
     */
    override fun clearTempBrandsList() {
        brandsToFollow.clear()
        brandsToUnfollow.clear()
    }

    /**
     * Shows the message with a single confirm button, and confirming closes the screen.
     */
    override fun unrecoverableError(errorMessage: String) {

        AppAlertDialog(this@AllBrandsCategoriesActivity).apply {

            message = errorMessage
            positiveButtonText = NNSettings.string("DialogDefaultConfirmationButton")
            positiveListener = DialogInterface.OnClickListener { _, _ -> finish() }

            show(AppAlertDialog.Style.DEFAULT)
        }
    }

    override fun nowEmpty() {}

    /**
     * The gender is kept on the brands fragment, which getGender also reads back.
     */
    override fun updateGender(gender: BrandsGender) {
        brandsFragment?.gender = gender
    }

    /**
     * Returns an empty list until categories have been handed over.
     */
    override fun retrieveDownloadedCategories() = categoryList ?: arrayListOf()

    override fun downloadedCategories(categories: List<Category>) {
        // Copied into a new ArrayList so it can be put into an intent as an extra by
        // openMyBrandsCategories.
        categoryList = ArrayList(categories)
    }

    override fun selectedViewAll() {
        // With pending changes the user must confirm before leaving; the changes are then lost in
        // onPause rather than applied.
        if (hasMadeChanges()) {

            showUnsavedChangesAlert(unit = { openMyBrandsCategories() })

        } else {

            openMyBrandsCategories()
        }
    }

    /**
     * True while any of the four pending lists has an entry.
     */
    override fun hasMadeChanges() = brandsToFollow.isNotEmpty() || brandsToUnfollow.isNotEmpty() || categoriesToFollow.isNotEmpty() || categoriesToUnfollow.isNotEmpty()

    private val tabClickListener = View.OnClickListener { switchTab(it) }

    // Shows the fragment of the tapped tab, tracks the view and restyles the tab labels
    private fun switchTab(view: View) {
        // Any view other than the brands label is treated as the categories tab.
        if (view == brands_categories_master_brands_label) {

            val viewName = NNSettings.NNSettingsString(SETTINGS_KEY_BRANDS_VIEW_NAME)
            // Called before every view log sent to the analytics tracker.
            MorelyticsSdk.checkInitialised()
            MorelyticsTracker.logEntry(Entry.EntryBuilder().view(viewName).build())

            // Both fragments stay added; switching only hides one and shows the other, so each
            // keeps its state.
            brandsFragment?.let { menFrag ->
                categoriesFragment?.let { womFrag ->
                    supportFragmentManager.beginTransaction().apply {
                        hide(womFrag)
                        show(menFrag)
                        commitAllowingStateLoss()
                    }
                }
            }

            mode = BrandsCategoriesMode.BRANDS
            updateTabStyles()

            // Onboarding page tracking happens only when launched with the registration request
            // code.
            if (requestCode == REQUEST_CODE_REGISTRATION) AppHelper.trackOnboardingPage(NNSettings.NNSettingsString(SETTINGS_KEY_BRANDS_PAGE_ID))

        } else {

            val viewName = NNSettings.NNSettingsString(SETTINGS_KEY_CATEGORIES_VIEW_NAME)
            MorelyticsSdk.checkInitialised()
            MorelyticsTracker.logEntry(Entry.EntryBuilder().view(viewName).build())

            brandsFragment?.let { menFrag ->
                categoriesFragment?.let { womFrag ->
                    supportFragmentManager.beginTransaction().apply {
                        hide(menFrag)
                        show(womFrag)
                        commitAllowingStateLoss()
                    }
                }
            }

            mode = BrandsCategoriesMode.CATEGORIES
            updateTabStyles()

            if (requestCode == REQUEST_CODE_REGISTRATION) AppHelper.trackOnboardingPage(NNSettings.NNSettingsString(SETTINGS_KEY_CATEGORIES_PAGE_ID))
        }
    }

    private fun openMyBrandsCategories() {
        // The categories list is attached only in categories mode and may be null when no download
        // has been reported.
        val intent = Intent(this@AllBrandsCategoriesActivity, MyBrandsCategoriesActivity::class.java).apply { putExtra("mode", mode) }
        startActivity(if (mode == BrandsCategoriesMode.CATEGORIES) intent.apply { putExtra("categories", categoryList) } else intent)
    }

    private fun updateTabStyles() {
        // The selected tab is underlined in black with the typeface whose last argument is 1; the
        // other loses the underline and takes the unselected colour.
        if (BrandsCategoriesMode.BRANDS == mode) {

            val brandTab = brands_categories_master_brands_label
            val catTab = brands_categories_master_categories_label

            brandTab.paintFlags = brandTab.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            brandTab.typeface = AppHelper.getTypeface(this, 0, 1)
            brandTab.setTextColor(ContextCompat.getColor(this, R.color.textview_black))

            // Clearing with the inverted mask removes only the underline bit and keeps the other
            // paint flags.
            catTab.paintFlags = catTab.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            catTab.typeface = AppHelper.getTypeface(this, 0, 0)
            catTab.setTextColor(ContextCompat.getColor(this, R.color.brands_categories_unselected_state))

        } else {

            brands_categories_master_categories_label.apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                typeface = AppHelper.getTypeface(this@AllBrandsCategoriesActivity, 0, 1)
                setTextColor(ContextCompat.getColor(this@AllBrandsCategoriesActivity, R.color.textview_black))
            }

            brands_categories_master_brands_label.apply {
                paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                typeface = AppHelper.getTypeface(this@AllBrandsCategoriesActivity, 0, 0)
                setTextColor(ContextCompat.getColor(this@AllBrandsCategoriesActivity, R.color.brands_categories_unselected_state))
            }
        }
    }

    /**
     * Cancelling the dialog runs onCancel; the positive button dismisses it and then runs unit.
     */
    override fun showUnsavedChangesAlert(onCancel: () -> Unit, unit: () -> Unit) {
        AppAlertDialog(this@AllBrandsCategoriesActivity).apply {

            title = NNSettings.NNSettingsString(SETTINGS_KEY_UNSAVED_CHANGES_TITLE)
            message = NNSettings.NNSettingsString(SETTINGS_KEY_UNSAVED_CHANGES_MESSAGE)

            cancelListener = UnsavedChangesCancelListener(callback = onCancel)
            positiveButtonText = NNSettings.NNSettingsString(SETTINGS_KEY_UNSAVED_CHANGES_BUTTON)
            positiveListener = UnsavedChangesConfirmListener(callback = unit)

            show(AppAlertDialog.Style.DEFAULT)
        }
    }

    /**
     * Forwards a cancelled dialog, such as a back press, to the callback.
     */
    private class UnsavedChangesCancelListener(
        private val callback: () -> Unit
    ) : DialogInterface.OnCancelListener {
        override fun onCancel(di: DialogInterface) {
            callback.invoke()
        }
    }

    /**
     * Dismisses before invoking the callback, so the dialog is already closed when the callback
     * finishes the activity or opens another screen.
     */
    private class UnsavedChangesConfirmListener(
        private val callback: () -> Unit
    ) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
            callback.invoke()
        }
    }

    companion object {

        private const val DEFAULT_INDEX = 0

        /**
         * Intent extra keys; KEY_REQUEST_CODE is written by createIntent and
         * startActivityForResult and read by the requestCode property.
         */
        private const val KEY_MODE_EXTRA = "myBrandsCategoriesMode"
        private const val KEY_REQUEST_CODE = "com.norralix.android.profile.brandscategories.master.key_request_code"
        private const val KEY_ITEMS_ADDED = "com.norralix.android.profile.brandscategories.master.key_items_added"

        // Request code with which the screen finishes after applying changes and tracks onboarding pages
        private const val REQUEST_CODE_REGISTRATION = 2

        private const val ANALYTIC_BRANDS_ADDED = "INTERACTION_BRANDS_ADDED"
        private const val FEATURE_BRANDS = "INTERACTION_FEATURE_BRANDS"
        /**
         * Placeholder in the tracking template that is replaced with the followed brand names;
         * REPLACE_CATEGORIES plays the same part for categories.
         */
        private const val REPLACE_BRANDS = "{BRANDS}"

        private const val ANALYTIC_CATEGORIES_ADDED = "INTERACTION_CATEGORIES_ADDED"
        private const val FEATURE_CATEGORIES = "INTERACTION_FEATURE_CATEGORIES"
        private const val REPLACE_CATEGORIES = "{CATEGORIES}"

        private const val SETTINGS_KEY_BRANDS_VIEW_NAME = "BrandsCategoriesPageBrandsViewName"
        private const val SETTINGS_KEY_CATEGORIES_VIEW_NAME = "BrandsCategoriesPageCategoriesViewName"
        private const val SETTINGS_KEY_BRANDS_PAGE_ID = "OnboardingTrackingBrandsPageId"
        private const val SETTINGS_KEY_CATEGORIES_PAGE_ID = "OnboardingTrackingCategoriesPageId"

        private const val SETTINGS_KEY_UNSAVED_CHANGES_TITLE = "BrandsAndCategoriesUnsavedChangesAlertTitle"
        private const val SETTINGS_KEY_UNSAVED_CHANGES_MESSAGE = "BrandsAndCategoriesUnsavedChangesAlertMessage"
        private const val SETTINGS_KEY_UNSAVED_CHANGES_BUTTON = "AlertContinueButtonTitle"

        /**
         * Builds the launch intent with the starting tab and the request code, which later decides
         * onboarding tracking and whether apply closes the screen.
         */
        @JvmStatic
        fun createIntent(activity: Activity, mode: BrandsCategoriesMode, requestCode: Int): Intent {
            val intent = Intent(activity, AllBrandsCategoriesActivity::class.java).apply {
                putExtra(KEY_MODE_EXTRA, mode)
                putExtra(KEY_REQUEST_CODE, requestCode)
            }

            return intent
        }
    }
}
