/*
 * Abstract fragment for a category-picking filter page that edits the selection state of one
 * filter criterion. On attach it requires the host to implement FilterInterface; on view creation
 * it shows the spinner, takes its criterion from filterListener, wires the header buttons to the
 * abstract hooks and then calls refresh. Coroutines started through this class run on the main
 * dispatcher under one job that is cancelled on detach. The reset button and backPressed either
 * clear every selection or restore the values passed in currentValues, depending on the deselect
 * and changed flags.
 */
package com.norralix.android.shop.productlist.filters.singlepage

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Preconditions
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norralix.android.shop.productlist.filters.model.CriterionValue
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import com.norralix.android.shop.productlist.model.SFFilterCategory
import com.norralix.android.shop.productlist.model.SFFilterCategoryList
import databinding.CategoriesBinding
import delegates.FragmentArgument
import delegates.NullableFragmentArgument
import app.util2.gone
import app.util2.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import listeners.FilterInterface
import listeners.FilterListener
import org.greenrobot.eventbus.EventBus
import settings.NNSettings
import kotlin.coroutines.CoroutineContext

/** Base categories fragment used to display the filter categories view. */
abstract class BaseCategoriesFragment : Fragment(), CoroutineScope {

    /**
     * Inflated once per fragment instance, so every onCreateView call returns the same root view.
     */
    val binding by lazy { CategoriesBinding.inflate(layoutInflater) }
    /**
     * Selection snapshot that backPressed restores when deselect is false and changed is still
     * false.
     */
    var currentValues: List<CriterionValue>? by NullableFragmentArgument()
    var departmentName: String by FragmentArgument()
    /**
     * Replaced in onViewCreated by the listener's criterion, or by an empty one when there is
     * none.
     */
    var criterion: SFFilterCriterion by FragmentArgument()
    var firstRun = true
    var pushListener: FilterInterface? = null
        private set
    var categoryList = SFFilterCategoryList()
    /**
     * When true, backPressed in the restore branch leaves the selections as they are.
     */
    var changed = false
    /**
     * Picks the backPressed branch: true clears all selections, false restores currentValues.
     */
    var deselect = true
    var filterListener: FilterListener? = null
    /**
     * Parent of every coroutine in this scope; cancelling it in onDetach stops them all.
     */
    private val job by lazy { Job() }

    abstract fun applyFilters()

    abstract fun onClose()

    abstract fun refresh(currentlySelectedValues: List<CriterionValue>? = null): Job

    abstract fun onCategorySelected(event: BaseFilterFragment.CategoryEvent)

    /**
     * Preconditions is a restricted androidx API, so the lint check is suppressed.
     */
    @SuppressLint("RestrictedApi")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException for any other host, so the cast below cannot fail.
        Preconditions.checkArgument(context is FilterInterface, "Must be attached to instance of FilterInterface")
        pushListener = context as FilterInterface
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        job.cancel()
        pushListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushListener?.showSpinner()

        // Falls back to an empty criterion when no listener is set or the listener returns null.
        criterion = filterListener?.getCategoryCriterion() ?: SFFilterCriterion()
        with(binding) {
            categoriesList.layoutManager = LinearLayoutManager(activity)
            selectButton.run {
                text = NNSettings.NNSettingsString("FilterCategorySelectButtonText")
                setOnClickListener {
                    // Select sends an event with an empty category, true and -1 rather than a real
                    // list entry.
                    onCategorySelected(BaseFilterFragment.CategoryEvent(SFFilterCategory(), true, -1))
                }
            }

            resetButton.run {
                val string = NNSettings.NNSettingsString("FiltersReset")
                // The underline covers the whole text, for example 0 to 5 for a five-character
                // label.
                text = SpannableString(string).apply {
                    setSpan(UnderlineSpan(), 0, string.length, 0)
                }
                // Reset reuses backPressed, so it clears or restores according to deselect.
                setOnClickListener { backPressed() }
            }

            closeButton.setOnClickListener { onClose() }
            applyButton.setOnClickListener { applyFilters() }
            backButton.text = NNSettings.NNSettingsString("FiltersBackText")
        }
        refresh()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /** Setup the view header and only show if we have a current category. */
    fun setupHeader() {
        // header is nullable, so a layout without it skips the whole setup.
        binding.header?.run {
            // The inner return leaves setupHeader itself, hiding the header when there is no
            // current category.
            val category = getCurrent() ?: run {
                root.gone()
                return
            }

            itemCategoryHeadingName.run {
                text = category.title
                show()
            }

            root.run {
                show()
                requestLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    open fun backPressed() {
        if (deselect) {
            criterion.values?.filter { it.isSelected == true }?.forEach { it.isSelected = false }
        } else if (!changed && currentValues != null) {
            // Only values that are selected or in the snapshot are touched. Example: A selected, B
            // and C unselected, currentValues [B]; A becomes false and B true, while C is left
            // unchanged.
            criterion.values?.filter { it.isSelected == true || currentValues?.contains(it) == true }?.forEach { value ->
                value.isSelected = currentValues?.contains(value)
            }
        }
    }

    /**
     * Default null makes setupHeader hide the header unless a subclass overrides this.
     */
    open fun getCurrent(): SFFilterCategory? = null
}
