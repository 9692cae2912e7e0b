package com.norralix.android.shop.productlist.filters.singlepage

import android.view.View
import com.norralix.android.shop.productlist.filters.model.CriterionValue
import com.norralix.android.shop.productlist.model.SFFilterCategory
import com.norralix.android.shop.productlist.model.SFFilterCategoryList
import app.util2.hideKeyboard
import app.util2.show
import filters.CategoryComparator
import filters.RemoteFilterListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import settings.NNSettingsString
import tracking.ClickTracker

@Suppress("LocalVariableName")

class RemoteCategoriesFilterFragment : BaseCategoriesFragment(), View.OnClickListener {

    private var categoryAdapter: BrandsCategoriesMode? = null

    private var previousCategory: SFFilterCategory? = null

    companion object {
        fun newInstance(currentValues: List<CriterionValue>?, departmentName: String): RemoteCategoriesFilterFragment {
            val out = RemoteCategoriesFilterFragment()
            out.currentValues = currentValues
            // A null value list, as opposed to an empty one, marks the fragment as opened with
            // nothing selected; backPressed and refresh branch on this.
            out.deselect = currentValues == null
            out.departmentName = departmentName

            return out
        }

        private fun sortCategoryTree(list: List<SFFilterCategory>): MutableList<SFFilterCategory> {
            // Sorts ascending by count, then title, and reverses, so the highest count comes first
            // and equal counts fall in descending title order: (B,5), (A,5), (C,3).
            val tempList = list.sortedWith(compareBy<SFFilterCategory>({ it.count },
                    { it.title })).reversed()

            for (category in list) {
                if (category.subCategories.isNotEmpty()) {
                    category.sortedSubCategories = sortCategoryTree(category.subCategories.values.toList())
                }
            }

            return tempList.toMutableList()
        }

    }

    /**
     * There are a couple of steps that need to be done when we create our filter category list
     */
    private fun createFilterCategoryListFromValues(items: List<CriterionValue>?): SFFilterCategoryList {
        val categoryList = mutableMapOf<String, SFFilterCategory>()
        val checkingList = mutableMapOf<String, SFFilterCategory>()
        val selectedList = mutableListOf<SFFilterCategory>()

        items?.forEach { item ->
            item.humanReadableTree?.let { value ->

                value.split(";;").forEach { fullTree ->
                    val tree = fullTree.split("::")
                    var path = ""

                    // Loops through the hierarchy of a category. So if the category is "shoes > womens > dresses"
                    // this will loop for each of these values. On each loop we append to the path var (a "." seperated string) so we know
                    // which part of the hiearchy we've got to. When we come to the last part of the hierarchy its at the end when we have:
                    // 0: shoes || 1: shoes.womens || 2: shoes.womens.dresses
                    tree.forEachIndexed { index, entry ->
                        if (entry.isNotEmpty()) {
                            path += if (index == 0) entry else ".${entry}"

                            var selected = categoryList[path]

                            // A path not yet in categoryList is built fresh, and the last level of
                            // a tree is always overwritten. A level already present that is not
                            // the last keeps its earlier id, title and count.
                            if (selected == null || index == tree.lastIndex) {

                                if (selected == null) {
                                    selected = SFFilterCategory()
                                    // The first part of the path is a top level category (shoes, bags, etc)
                                    if (index == 0) {
                                        categoryList[path] = selected
                                    } else {
                                        // Find the parent.
                                        var subCategoryParent: SFFilterCategory? = null
                                        // Walks the crumbs from the root. A crumb is inserted
                                        // under the deepest parent reached so far only when
                                        // neither that parent nor categoryList already holds it.
                                        path.split(".").forEach { crumb ->
                                            // If we've got a parent already with the crumb name
                                            if (subCategoryParent?.subCategories?.get(crumb) != null) {
                                                subCategoryParent = subCategoryParent?.subCategories?.get(crumb) // Its definitely non nothing
                                            }
                                            // If no subCategoryParent yet, look in the categoryList
                                            else if (categoryList[crumb] != null) {
                                                subCategoryParent = categoryList[crumb]
                                            }
                                            // Otherwise add it to the subcategory list if there is a subCategoryParent
                                            else {
                                                subCategoryParent?.subCategories?.put(crumb, selected)
                                            }

                                        }
                                    }
                                }

                                // Now apply & overwrite what we found in the item from the api to the current selected

                                selected.id = item.filterValue ?: ""
                                selected.title = entry

                                selected.count = item.numberOfItems
                            }

                            if (item.isSelected == true) {
                                // Keyed by id, so the same category reached through several trees
                                // or items is stored only once.
                                checkingList[selected.id] = selected
                                // If it isn't in the selected list yet, add it and set it as the current category
                                if (!selectedList.contains(selected)) {
                                    selectedList.add(selected)
                                    current = selected
                                }
                            }

                            // Take the image from the matching category of the filter listener
                            val matchingItem = filterListener?.getCategories()?.firstOrNull { categoryEntry -> categoryEntry.id == selected.id }
                            val selectedImg = matchingItem?.imageUrl
                            // With no listener or no match, the image falls back to an empty
                            // string, never null.
                            selected.imageUrl = selectedImg ?: ""

                            // Set the matching category as the current one
                            current?.let {
                                if (current?.id == selected.id) {
                                    current = selected
                                }
                            }
                        }
                    }

                }
            }
        }

        return SFFilterCategoryList(
                categoryList, checkingList, checkingList.map { it.value }.sortedWith(CategoryComparator()).toMutableList(),
                sortCategoryTree(categoryList.values.toList())
        )
    }

    override fun applyFilters() {
        // At most one value is applied, the one whose filterValue equals the current id. With no
        // current category an empty list is sent.
        var criteria: List<CriterionValue>? = criterion.values?.firstOrNull{ it.filterValue == current?.id }?.let(::listOf)
        criteria = criteria ?: emptyList()

        filterListener?.madeSelection(criterion, criteria)
        changed = true

        onClose()
    }

    override fun backPressed() {
        super.backPressed()

        // With nothing selected, or when the fragment opened with no values and nothing changed,
        // the back action goes up to the root (null event).
        if (current != null && (!deselect || changed)) {
            val categoryToSelect = when {
                // When changed is false this goes to the parent. If there is no parent, the method
                // returns without reselecting anything.
                changed -> current // If we've selected for the first time
                else -> getParentCategory() // If on the second selection of categories
            } ?: return

            onCategorySelected(CategoryEvent(categoryToSelect, false, 0))
        } else {
            onCategorySelected(null)
        }
    }

    override fun changeCategoryBackName(title: String) {
        binding.b.text = title
    }

    override var current: SFFilterCategory? // Derived from the selected categories, setting it has no effect.
        get() = categoryList.getSortedSelectedCategories().lastOrNull()
        set(value) {
        }

    private fun getParentCategory() = with (categoryList.getSortedSelectedCategories()) {
        when {
            // The parent is the second-to-last selected category. getOrNull yields null when only
            // one category is selected.
            isEmpty() -> null
            else -> getOrNull(lastIndex - 1)
        }
    }

    // Overwriting base category select function
    @Subscribe
    override fun onCategorySelected(event: CategoryEvent?) {
        val value = criterion.values?.firstOrNull { it.filterValue == event?.category?.id }

        // If we hit category back out
        if (event == null) {
            // Leaving the category level clears every selected flag before the remote filter is
            // requested, so the refreshed list has no selection.
            criterion.values?.filter { it.isSelected == true }?.forEach { it.isSelected = false}
        }
        (filterListener as? RemoteFilterListener)?.applyRemoteCategoryFilters(criterion,
                value) { remoteCriterion, _ ->
            this.criterion = remoteCriterion
            refresh(remoteCriterion.values)
        }
    }

    override fun onClick(button: View?) {
        ClickTracker.onClick_enter(button)
        try {
            // The screen is popped first. The selection is still read from the adapter, which is
            // held by this fragment.
            activity?.onBackPressedDispatcher?.onBackPressed()
            // fetch the currently selected items in the adapter
            val checkedItems = categoryAdapter?.getSelectedItems()?.map { it.id } ?: emptyList()
            // map these to the criterion values
            val checkedValues = criterion.values?.filter { checkedItems.contains(it.filterValue) } ?: emptyList()

            filterListener?.madeSelection(criterion, checkedValues)
            binding.h.hideKeyboard()
        }
        finally {
            // Runs even if the handler throws, so every onClick_enter is paired with an exit.
            ClickTracker.onClick_exit()
        }
    }


    override fun onClose() {
        binding.h.hideKeyboard()

        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    @Suppress("KotlinConstantConditions")
    public override fun onReady() {

        // With no selection the top-level list is shown. Otherwise the children of the deepest
        // selected category are shown.
        val rootCategories = if (categoryList.getSortedSelectedCategories().isEmpty()) {
            categoryList.getSortedCategories()
        } else {
            // When we go down to the last nth level of categories (e.g. shoes > womens > dresses)
            // then we dont want to show the root listing, we want to jump one level deeper
            // and show its subCategories (dresses > every dress)

            // grabbing the latest category and showing its subcategories
            categoryList.getSortedSelectedCategories().last().subCategories.values.toList()
        }

        if (current?.sortedSubCategories.isNullOrEmpty()) {
            categoryAdapter = BrandsCategoriesMode(rootCategories,categoryList.getSortedSelectedCategories(), true)
            binding.i.adapter = categoryAdapter
        }

        pushListener?.hideSpinner()

        // Finds the parent and calls this the previous.
        val previous = getParentCategory()

        // No back-to-parent link is offered when the current category is the department itself;
        // the close action is used instead.
        if (previous != null && current?.title.orEmpty() != departmentName) {
            binding.d.setOnClickListener { onCategorySelected(CategoryEvent(previous, false, 0)) }

            // Only want to set this the first time the user goes into categories.
            if (previousCategory == null) {
                previousCategory = previous
            }

            val categoryBackName = NNSettingsString("FiltersBackToPreviousLabel", mapOf("{PREVIOUS}" to previous.title.uppercase()))
            changeCategoryBackName(categoryBackName)
            binding.e.text = current?.title?.uppercase() ?: NNSettingsString("FilterSelectCategoryTitle")
        }
        else {
            previousCategory = null

            changeCategoryBackName(NNSettingsString("FiltersBackText"))
            binding.d.setOnClickListener { onClose() }
            binding.e.text = departmentName.uppercase()
        }

        binding.d.show()

        setupHeader()

        // onReady runs on every refresh, and EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun refresh(criteria: List<CriterionValue>?) = launch {
        val values = criteria ?: criterion.values
        categoryList = createFilterCategoryListFromValues(values)

        // Only the first refresh of a fragment opened with existing values records the starting
        // category.
        if (!deselect && firstRun) {
            previousCategory = current
        }

        firstRun = false

        onReady()

        pushListener?.hideSpinner()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in onReady.
        EventBus.getDefault().unregister(this)
    }

}
