package com.norralix.android.shop.productlist.filters.singlepage

import app.util2.orZero
import app.core.KeyboardUtils
import app.util2.show
import settings.NNSettingsBool
import settings.NNSettingsString
import com.norralix.android.profile.brandscategories.model.Category
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import com.norralix.android.shop.productlist.model.SFFilterCategoryList
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A custom [BaseCategoriesFragment] used to manage local category filters.
 */
class LocalCategoriesFilterFragment : BaseCategoriesFragment() {
    var categoryAdapter: CategoryAdapter? = null
    var categoryPath = mutableListOf<SFFilterCategoryList.SFFilterCategory>()
    /**
     * The setter ignores assignments, so current is always the last entry of categoryPath and
     * changes only when that list changes.
     */
    override var current: SFFilterCategoryList.SFFilterCategory?
        get() = categoryPath.lastOrNull()
        set(value) {}

    // Adds the category to the selected categories, then looks up its parent and adds that one the same way
    private fun addSelectedCategory(category: SFFilterCategoryList.SFFilterCategory?) {
        if (category != null) {
            categoryList.sortedSelectedCategories.add(category)
            // The parent is looked up in the handler's flat list. An unknown id yields an empty
            // parentId, and the recursion stops once no tree node matches the id searched for.
            val parentId = categoryHandler?.categories?.firstOrNull { it.id == category.id }?.parentId.orEmpty()
            categoryList.sortedCategories.forEach { sc ->
                findInChildren(parentId, sc, { parent -> addSelectedCategory(parent) })
            }
        }
    }

    /**
     * This method hands an empty selection to the category handler. It then
     * resets the sort position and brand name property, and closes the fragment.
     */
    override fun applyFilters() {
        val selectedValues = ArrayList<SFFilterCriterion.Value>()
        // An empty value list is handed over, so the handler receives a selection with nothing in
        // it.
        categoryHandler?.madeSelection(criterion, selectedValues)
        sortPositionProperty = true
        brandNameProperty = false
        onClose()
    }

    /**
     * This method is triggered when a category is selected in the Local Categories filter.
     * It updates the category selection, adds or removes the category from the category path,
     * and refreshes the category adapter to reflect the changes.
     */
    @n1.a.a.j
    override fun onCategorySelected(c: LocalFilterFragment.CategoryHolder?) {
        sortPositionProperty = true

        // A null holder, or a category id with no matching criterion value, falls into the
        // clear-everything branch.
        val category = criterion.values?.firstOrNull { it.filterValue == c?.category?.id }
        if (category == null) {
            // Delete everything
            criterion.values?.filter { it.isSelected == true }?.forEach { it.isSelected = false }
            categoryPath.clear()
            refresh()
        } else {
            // A null isSelected counts as unselected, so the first tap turns it into true.
            category.isSelected = !(category.isSelected ?: false)

            c?.category?.let { cc ->
                val sortedSubCategories = cc.sortedSubCategories
                if (sortedSubCategories.isNotEmpty()) {
                    // A category with subcategories is drilled into rather than selected. It is
                    // pushed onto the path and the list is rebuilt, and the leaf update below is
                    // skipped even though its flag was already toggled.
                    categoryPath.add(cc)
                    refresh()
                    return
                }
            }

            val values = criterion.values?.filter { it.isSelected == true }

            // The value for the current path node is selected only when the tapped leaf ended up
            // unselected and no value is selected at all. For example, deselecting the only
            // selected leaf selects its parent instead.
            criterion.values?.firstOrNull { it.filterValue == current?.id }?.isSelected = category.isSelected == false && (values?.isEmpty() == true)
            // Falls back to position 0 when there is no holder.
            categoryAdapter?.notifyItemChanged(c?.position.orZero())
        }
    }

    /**
     * This method hides the keyboard and navigates back.
     */
    override fun onClose() {
        KeyboardUtils.hideKeyboard(activity, binding.filtersRoot)
        activity?.onBackPressed()
    }

    /**
     * This method refreshes the Local Categories filter by building a new category list based on the selected filters.
     * It then updates the category adapter and sets up the header of the filter.
     */
    override fun refresh(values: List<SFFilterCriterion.Value>?) = launch {
        // buildCategoryList also replaces the categoryList field. Line 169 calls it again, which
        // overwrites this result.
        categoryList = buildCategoryList(criterion.values)

        if (currentValuesPending && (currentValues?.isNotEmpty() == true)) {
            // We have tapped an item in Category Tabs, now we have to figure out the path the user took to get there
            val c = currentValues?.firstOrNull()

            c?.let {
                categoryList.sortedCategories.forEach { sc ->
                    // Navigate the Categories tree and mark the tapped category and its parents as selected
                    findInChildren(it.filterValue.orEmpty(), sc, { found ->
                        addSelectedCategory(found)
                    })
                }
            }

            val toList = categoryList.sortedSelectedCategories
            // toList is the same list object, so this reverses sortedSelectedCategories itself.
            // firstOrNull on line 118 then returns the entry that was added last.
            toList.reverse()

            if (currentValuesPending) {
                // distinctBy gets rid of any duplicates
                val gotten = categoryList.sortedSelectedCategories.distinctBy { it.id }
                val categories = gotten.filter { it.sortedSubCategories.isNotEmpty() }
                if (categories.isEmpty()) {
                    categoryList.sortedSelectedCategories.firstOrNull()?.let { last ->
                        val parentCategoryIds = last.id.split("_").toMutableList()
                        parentCategoryIds.removeAt(parentCategoryIds.lastIndex)

                        var lookInCategories: List<SFFilterCategoryList.SFFilterCategory> = categoryList.sortedCategories

                        parentCategoryIds.firstOrNull()?.let { first ->
                            var lookingFor = "${first}_"

                            run pathLoop@{
                                parentCategoryIds.forEachIndexed { index, _ ->
                                    val parentId = "$lookingFor${if (index == parentCategoryIds.lastIndex) "" else parentCategoryIds[index + 1]}"
                                    val x = lookInCategories.firstOrNull { it.id == parentId }
                                    lookingFor = "${parentId}_"

                                    x?.let { cc ->
                                        categoryPath.add(cc)

                                        // return@pathLoop leaves the whole forEachIndexed, not
                                        // just the current iteration.
                                        lookInCategories = cc.sortedSubCategories ?: return@pathLoop
                                    }
                                }
                            }
                        }
                    }
                } else {
                    categories.forEach { c ->
                        val subCategories = c.sortedSubCategories
                        if (subCategories.isNotEmpty()) {
                            categoryPath.add(c)
                        }
                    }
                }
            }
        }

        // Plain navigation keeps at most one selected value, the one for the current path node. A
        // pending tab selection keeps its own flags.
        if ((current != null) && !currentValuesPending) {
            criterion.values?.filter { it.isSelected == true }?.forEach { it.isSelected = false }
            criterion.values?.firstOrNull { it.filterValue == current?.id }?.isSelected = true
        }

        setupHeader()

        val eventBus = n1.a.a.c.getDefault()
        // The lock is taken on the same object that register is called on. Repeated refreshes
        // therefore check membership in b before registering, so this instance is not registered
        // twice.
        val isRegistered = synchronized(eventBus) {
            eventBus.b.containsKey(this@LocalCategoriesFilterFragment)
        }
        if (!isRegistered) {
            n1.a.a.c.getDefault().register(this@LocalCategoriesFilterFragment)
        }

        categoryHandler?.categories?.let {
            val newCategoryList = buildCategoryList(criterion.values)
            var newCat: List<SFFilterCategoryList.SFFilterCategory> = if (current != null) {
                current?.sortedSubCategories ?: ArrayList()
            } else {
                newCategoryList.sortedCategories
            }

            if (newCategoryList.sortedSelectedCategories.isEmpty()) {
                newCat = if (current != null) {
                    current?.sortedSubCategories ?: ArrayList()
                } else {
                    newCategoryList.sortedCategories
                }
            }

            categoryAdapter = CategoryAdapter(newCat, newCategoryList.sortedSelectedCategories, false)
            binding.newFilterCategoriesRecycler.adapter = categoryAdapter

            if (binding.itemCategoryHeadingRoot.root.isShown) {
                binding.filtersCategoryTitle.text = current?.title?.uppercase(Locale.getDefault()) ?: NNSettingsString("FilterSelectCategoryTitle")
            } else {
                binding.filtersCategoryTitle.text = departmentName.uppercase(Locale.getDefault())
            }

            spinnerController?.hideSpinner()
            // The parent is resolved through parentId in the handler's flat list. At the top level
            // there is no parent, so the back row closes the filter instead.
            val previousCategory = if (current != null) {
                val parentId = categoryHandler?.categories?.firstOrNull { it.id == current?.id }?.parentId
                categoryHandler?.categories?.firstOrNull { it.id == parentId }
            } else {
                null
            }

            previousCategory?.let {
                binding.filtersCategoriesBack.setOnClickListener { backClick() }
                val filterLabelTitle = NNSettingsString("FiltersBackToPreviousLabel", mapOf("{PREVIOUS}" to if (NNSettingsBool("ShouldUppercaseFiltersBackToPrevious")) it.name.orEmpty().uppercase(Locale.getDefault()) else it.name.orEmpty()))
                binding.filterBackText.text = filterLabelTitle
                binding.filtersCategoriesBack.show()
            } ?: run {
                val filterTitle = NNSettingsString("FiltersBackText")
                binding.filterBackText.text = filterTitle
                binding.filtersCategoriesBack.setOnClickListener { onCloseClick() }
            }
        }

        // Cleared only after the whole pass, so the path derived from a tab tap is built once per
        // pending tap.
        currentValuesPending = false
        spinnerController?.hideSpinner()
    }

    // Creates a new [SFFilterCategoryList.SFFilterCategory] object based on the provided [Category] object, the number of items, and the sorted subcategories.
    fun createCategory(c: Category, numberOfItems: Int, sortedSubCategories: List<SFFilterCategoryList.SFFilterCategory>): SFFilterCategoryList.SFFilterCategory {
        return SFFilterCategoryList.SFFilterCategory(id = c.id.orEmpty(), title = c.name.orEmpty(), numberOfProducts = numberOfItems, sortedSubCategories = sortedSubCategories, imageUrl = c.imageUrl.orEmpty())
    }

    // Builds an [SFFilterCategoryList] object based on the provided list of [SFFilterCriterion.Value] objects.
    // If the list is null or empty, an empty [SFFilterCategoryList] is returned. Otherwise, the method iterates over the `categoryHandler.categories` list and creates [SFFilterCategoryList.SFFilterCategory] objects for each category that has a corresponding [SFFilterCriterion.Value] object. It also collects child categories and adds them to the parent category's `sortedSubCategories` list. The constructed `categoryList` is then returned.
    fun buildCategoryList(values: List<SFFilterCriterion.Value>?): SFFilterCategoryList {
        // Returns a fresh empty list and leaves the categoryList field untouched. Any other input
        // replaces the field, and collectChildCategories adds selections to the new one.
        if (values.isNullOrEmpty()) {
            return SFFilterCategoryList()
        }

        categoryList = SFFilterCategoryList()

        val newValues = (categoryHandler?.categories.orEmpty()).toMutableList()
        val alreadyTaken = mutableListOf<Category>()

        if (newValues.size > 1) {
            newValues.sortWith(CategoryComparator())
        }

        newValues.forEach { c ->
            val counts = values.firstOrNull { it.filterValue == c.id }
            // alreadyTaken keeps a child that was already placed under its parent from appearing
            // again at the top level. Only categories that have a matching criterion value are
            // shown.
            if ((alreadyTaken.contains(c)).not() && (counts != null)) {
                alreadyTaken.add(c)
                val kids = collectChildCategories(c, values, alreadyTaken).toMutableList()

                val category = createCategory(c, counts.numberOfItems.orZero(), kids)
                if ((counts.isSelected == true) && (categoryList.sortedSelectedCategories.contains(category).not())) {
                    categoryList.sortedSelectedCategories.add(category)
                }
                categoryList.sortedCategories.add(category)
            }
        }

        return categoryList
    }

    // Recursively searches for a
    // [SFFilterCategoryList.SFFilterCategory] object with a given ID in the
    // subcategories of a parent category.
    fun findInSubCategories(id: String, category: SFFilterCategoryList.SFFilterCategory, run: (e: SFFilterCategoryList.SFFilterCategory?) -> Unit) {
        // A match on the node itself does not stop the search, so run may be called more than once
        // for the same id.
        if (category.id == id) {
            run(category)
        }

        val subCategories = ArrayList(category.subCategories.values)
        // Walks the unsorted subCategories in reverse. The return exits the whole call at the
        // first direct child that matches.
        subCategories.asReversed().forEach { sc ->
            if (sc.id == id) {
                run(sc)
                return
            }

            val scSubCategories = ArrayList(sc.subCategories.values)
            scSubCategories.forEach { scsc ->
                findInSubCategories(id, scsc, run)
            }
        }
    }

    // Recursively searches for a [SFFilterCategoryList.SFFilterCategory] object
    // with a given ID in the subcategories of a parent category.
    fun findInChildren(id: String, c: SFFilterCategoryList.SFFilterCategory, run: (e: SFFilterCategoryList.SFFilterCategory?) -> Unit) {
        // Only this node and its direct children are checked here. Deeper levels go through
        // findInSubCategories, which walks subCategories rather than sortedSubCategories.
        if (c.id == id) {
            run(c)
            return
        }

        c.sortedSubCategories.forEach { subCategory ->
            if (subCategory.id == id) {
                run(subCategory)
                return
            }

            subCategory.sortedSubCategories.forEach { subSubCategory ->
                findInSubCategories(id, subSubCategory, run)
            }
        }
    }

    /**
     * This method is responsible for collecting the child categories of a given category.
     *
     * @param c The category for which child categories are collected.
     * @param values A list of values associated with the category.
     * @param alreadyTaken A list of categories that have already been processed.
     * @return A list of child categories with their associated values.
     */
    fun collectChildCategories(c: Category, values: List<SFFilterCriterion.Value>, alreadyTaken: MutableList<Category>): List<SFFilterCategoryList.SFFilterCategory> {
        val from = categoryHandler?.categories?.filter { it.parentId == c.id }
        val kids = mutableListOf<SFFilterCategoryList.SFFilterCategory>()
        from?.forEach { cc ->
            if (alreadyTaken.contains(cc).not()) {
                // A child is marked taken even when it has no value. Its own children are then not
                // visited here, so they can still appear at the top level in buildCategoryList.
                alreadyTaken.add(cc)
                values.firstOrNull { it.filterValue == cc.id }?.let {
                    val k = collectChildCategories(cc, values, alreadyTaken).toMutableList()

                    val category = createCategory(cc, it.numberOfItems.orZero(), k)
                    kids.add(category)

                    if ((it.isSelected == true) && (categoryList.sortedSelectedCategories.contains(category).not())) {
                        categoryList.sortedSelectedCategories.add(category)
                    }
                }
            }
        }

        return kids
    }
}
