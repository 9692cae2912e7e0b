/*
 * Abstract root filter screen whose views live in filterScrollLayout and are found or kept by
 * their tag. onViewCreated wires the close, apply and title views first and then lets the subclass
 * build its filters through initialiseFilters. The host is stored as callback only if it
 * implements FilterInterface, and is cleared on detach along with the EventBus registration.
 * Helpers show the unsaved-changes and no-results dialogs and toggle the clear-all link, while the
 * subclass supplies the apply, reset and dialog actions.
 */
package com.norralix.android.shop.productlist.filters.singlepage

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.norralix.android.profile.brandscategories.model.Category
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import com.norralix.android.shop.productlist.model.SFFilterCategory
import databinding.FilterBinding
import delegates.FragmentArgument
import dialogs.AlertDialogBuilder
import app.util2.gone
import app.util2.show
import listeners.FilterInterface
import listeners.FilterListener
import org.greenrobot.eventbus.EventBus
import settings.NNSettings

/** Base filter fragment used to display the root filters view. */
abstract class BaseFilterFragment : Fragment(), FilterListener {

    val binding by lazy { FilterBinding.inflate(layoutInflater) }
    var callback: FilterInterface? = null
        private set
    var departmentName: String by FragmentArgument()
    /**
     * getCategories returns this same list, not a copy.
     */
    private val categoryItems = ArrayList<Category>()

    abstract fun initialiseFilters()

    abstract fun applyFilters(fromClear: Boolean = false)

    abstract fun applyFinalisedFilters()

    abstract fun resetFilters()

    abstract fun onNoOptionsAvailableDialogAction(callback: () -> Unit)

    /**
     * Read by removeUpdatedViews to decide which views survive.
     */
    abstract val lastUpdated: SFFilterCriterion?

    abstract val closeOnClickListener: View.OnClickListener

    /** Remove all views except those of the last updated criterion. [resetAll] will remove all views. */
    fun removeUpdatedViews(resetAll: Boolean) {
        // Null when resetAll is true or there is no last update, and either case removes every
        // view.
        val criterion = lastUpdated.takeUnless { resetAll }

        criterion ?: run {
            binding.filterScrollLayout.removeAllViews()
            return
        }

        with(binding.filterScrollLayout) {
            // Falls back to filterType when key is null; only children whose tag equals this value
            // are kept.
            val key = criterion.key ?: criterion.filterType
            // toList copies the children first so views are not removed while the live sequence is
            // being walked.
            children.toList().filter { it.tag != key }.forEach(::removeView)
        }
    }

    /** Return the inflated view. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun getCategories(): List<Category> = categoryItems

    /**
     * The non-null return type makes a missing tag fail at this call instead of yielding null.
     */
    fun getViewWithTag(tag: String): View = binding.filterScrollLayout.findViewWithTag<View>(tag)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and text are set before the subclass builds its filters.
        configureViews()
        initialiseFilters()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: callback stays null for a host without FilterInterface rather than throwing.
        callback = context as? FilterInterface
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
        EventBus.getDefault().unregister(this)
    }

    /** Set the onClick listeners and text. */
    open fun configureViews() {
        with(binding) {
            // The subclass must have closeOnClickListener ready by the time the view is created.
            filtersClose.setOnClickListener(closeOnClickListener)
            filtersApply.run {
                text = NNSettings.NNSettingsString("DefaultFilterApplyButtonTitle")
                setOnClickListener { applyFilters() }
            }
            filtersTitle.text = NNSettings.NNSettingsString("FiltersPageTitle")
        }
    }

    /** Show the unsaved changes dialog; continuing closes the filters. */
    fun showCloseDialog() {
        with(activity) {
            AlertDialogBuilder(this)
                .setTitle(NNSettings.NNSettingsString("PLPRefineUnsavedChangesAlertTitle"))
                .setPositiveButton(NNSettings.NNSettingsString("AlertContinueButtonTitle")) {
                    // Runs the callback the builder passes to the button, then hides the spinner
                    // and sends a back press through the activity.
                    it()
                    callback?.hideSpinner()
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }.show()
        }
    }

    /** Show the no results alert dialog. */
    fun onNoOptionsAvailable() {
        // Not attached means no activity, so no dialog is shown.
        if (!isAdded) return
        with(activity) {
            AlertDialogBuilder(this)
                .setTitle(NNSettings.NNSettingsString("LocalFiltersNoResultsAlertTitle"))
                .setMessage(NNSettings.NNSettingsString("LocalFiltersNoResultsAlertMessage"))
                .setPositiveButton(NNSettings.NNSettingsString("AlertContinueButtonTitle")) {
                    // The subclass decides what Continue does and receives the button's callback.
                    onNoOptionsAvailableDialogAction(it)
                }
                .show()
        }
    }

    /** Hide the clear all option. */
    fun hideClearAll() {
        binding.filtersClearAll.gone()
    }

    /** Show the clear all options, and set the underline and text. */
    fun showClearAll() {
        with(binding.filtersClearAll) {
            text = NNSettings.NNSettingsString("LocalFilterViewClearButtonTitle")
            // OR keeps the existing paint flags and adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { resetFilters() }
            show()
        }
    }

    /**
     * Only category is kept as a property; the boolean and the index are plain constructor
     * parameters.
     */
    class CategoryEvent(val category: SFFilterCategory, isSubCategory: Boolean, index: Int)

    companion object
}
