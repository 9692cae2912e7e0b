/*
 * Keeps the stack of category levels the user has opened and publishes it as a state flow, along
 * with one-off toolbar and finish actions sent through an unbounded channel. fetchTree has to run
 * first, because its completion seeds the stack with the tree's top level. Opening a sub level
 * pushes an entry, back pops one and clear trims the stack down to the top level. Each change
 * republishes a copy of the stack and sends an UpdateToolbar that shows the up button whenever
 * level is above zero.
 */
package com.norralix.android.shop.categories

import actions2.SFActionManager
import androidx.lifecycle.ViewModel
import app.categories.CategoryLayout
import app.categories.CategoryTreeViewModelState
import app.categories.TreeManager
import app.currency.CountryManager
import app.logging.CompositeLogger
import app.mapping.RemoteConfig
import com.norralix.android.shop.categories.CategoryTreeAction.Finish
import com.norralix.android.shop.categories.CategoryTreeAction.UpdateToolbar
import com.norralix.android.shop.categories.model.ShopCategory
import com.norralix.android.tracking.trackers.TealiumTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import settings.NNSettings

class CategoryTreeViewModel : ViewModel() {

    private var level: Int = 0
    /**
     * Entry i holds the categories and layout for depth i; push follows level++ and pop follows
     * level--, so level points at the last entry.
     */
    private var levelStack: MutableList<Pair<List<ShopCategory>, CategoryLayout>> = ArrayList()

    private val mutableState: MutableStateFlow<CategoryTreeViewModelState> = MutableStateFlow(CategoryTreeViewModelState())
    val viewModelState = mutableState.asStateFlow()

    private val events = Channel<CategoryTreeAction>(Channel.UNLIMITED)
    val actions = events.receiveAsFlow()

    companion object {
        /**
         * Returns a layout type depending on the remote config and the level
         */
        fun resolveLayout(level: Int): CategoryLayout {
            // With the whitelist switch on and the current country code in the remote list, every
            // level uses IMAGES; otherwise only level 1 uses STANDARD, while level 0 and levels 2
            // and deeper use IMAGES.
            return if (NNSettings.NNSettingsBool("UseMegaMenuLocaleWhitelist") &&
                RemoteConfig.delegate.list("MegaMenuLocaleWhitelist", emptyList<String>(), String::class.java).contains(CountryManager.countryCode)) {
                CategoryLayout.IMAGES
            } else {
                if (level == 1) CategoryLayout.STANDARD else CategoryLayout.IMAGES
            }
        }
    }

    fun clearPressed() {
        level = 0
        // Removes entries from the end until only index 0 is left, e.g. a stack of 3 (levels 0 to
        // 2) drops 2 entries; an empty stack has lastIndex -1 and is left unchanged.
        while (level < levelStack.lastIndex) levelStack.removeAt(levelStack.lastIndex)
        // toList publishes a new list, so later edits to levelStack do not alter a state that was
        // already emitted.
        mutableState.update { it.copy(categoryTree = levelStack.toList()) }
        events.trySend(UpdateToolbar(showUpButton = false))
    }

    fun addCategorySubLevel(category: ShopCategory, trackingEntity: Any?, position: Int): Boolean {
        val hasNoSubCats = category.subCats.isNullOrEmpty()
        // Tracking fires for a category that opens a sub level or whose action
        // SFActionManager.isAction accepts, with the current depth as actionIndex.
        if (!hasNoSubCats || SFActionManager.isAction(category.action)) {
            TealiumTracker.trackTealiumCategory(trackingEntity = trackingEntity, category = category, descendantIndex = position, actionIndex = level)
        }
        if (!hasNoSubCats) {
            // From depth 0 with one entry, level becomes 1, the trim keeps that entry and the sub
            // categories are pushed as entry 1 with resolveLayout(1); deeper entries left over are
            // trimmed first.
            level++
            while (levelStack.size > level) levelStack.removeAt(levelStack.lastIndex)
            levelStack.add(Pair(category.subCats, resolveLayout(level)))
            mutableState.update { it.copy(categoryTree = levelStack.toList()) }
            events.trySend(UpdateToolbar(showUpButton = level != 0))
            // true tells the activity the click was handled as navigation; false makes it run the
            // category's action.
            return true
        }
        return false
    }

    fun backPressedHandled(): Boolean {
        // An entry is popped only above the top level; at level 0 the false result falls through
        // to the base activity's back handling.
        if (level > 0) {
            level--
            levelStack.removeAt(levelStack.lastIndex)
            mutableState.update { it.copy(categoryTree = levelStack.toList()) }
            events.trySend(UpdateToolbar(showUpButton = level != 0))
            return true
        }
        return false
    }

    fun fetchTree(treeId: String?) {
        // isLoading is reset to false only by a successful completion.
        mutableState.update { it.copy(isLoading = true) }
        TreeManager.downloadTree(onComplete = {
            // The top level of the tree is the shop category's sub categories.
            val tree = TreeManager.tree?.shop?.subCats.orEmpty()
            // It is the first entry of levelStack; levels opened above it are kept when the tree
            // is fetched again for a recreated activity.
            if (levelStack.isEmpty()) levelStack.add(Pair(tree, resolveLayout(level)))
            mutableState.update {
                it.copy(
                    categoryTree = levelStack.toList(),
                    isLoading = false
                )
            }
        }) {
            // The error may be null, so the logged message can read "null"; Finish then makes the
            // activity close.
            CompositeLogger.logEvent("Could not fetch new tree. ${it?.message}")
            events.trySend(Finish)
        }
    }
}
