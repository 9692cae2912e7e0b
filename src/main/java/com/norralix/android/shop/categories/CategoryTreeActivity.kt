/*
 * Hosts the category tree screen: it starts the view model's tree download, renders the view
 * model's state with Compose and applies the actions the view model emits to the toolbar and the
 * activity itself. A click goes to the view model first, which either opens a sub level or returns
 * false, and only then does the category's own action run. Back and the clear icon are also handed
 * to the view model, which decides whether it can step up a level.
 */
package com.norralix.android.shop.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import categorytree.CategoryTreeUI
import app.logging.CompositeLogger
import app.theme.BaseTheme
import app.tracking.AnalyticsTrackingDelegate
import app.util2.gone
import app.util2.observeFlow
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.shop.categories.CategoryTreeAction.Finish
import com.norralix.android.shop.categories.CategoryTreeAction.MorelyticsTracking
import com.norralix.android.shop.categories.CategoryTreeAction.UpdateToolbar
import com.norralix.android.tracking.trackers.TealiumTracker

/**
 * Provides category navigation for the categories tree
 */
class CategoryTreeActivity : SFBridgeActivity() {

    private val viewModel: CategoryTreeViewModel by viewModels()
    /**
     * Set just before a category action runs, so the onPause caused by leaving for that action is
     * not tracked as abandoning the shop.
     */
    private var skipAbandonTracking = false

    companion object {
        fun createIntent(context: Context, vararg actionParts: String): Intent =
            Intent(context, CategoryTreeActivity::class.java).apply {
                // With three or more parts, the third (index 2) becomes the "catId" extra, e.g.
                // parts ("x", "y", "42") give catId "42"; with fewer parts the activity is opened
                // with NEW_TASK and CLEAR_TOP flags instead.
                if (actionParts.size > 2) {
                    putExtra("catId", actionParts[2])
                } else {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }
    }

    @Composable
    fun CategoriesComposable() {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new state recomposes the tree UI.
        val state = viewModel.viewModelState.collectAsStateWithLifecycle()

        BaseTheme {
            CategoryTreeUI(state.value, { category, position ->
                // Every click is tracked; a category without a sub level performs its action.
                AnalyticsTrackingDelegate.trackCategory(activityName = "CategoryTreeActivity", category = category)
                if (!viewModel.addCategorySubLevel(category, "CategoryTreeActivity", position)) {
                    skipAbandonTracking = true
                    performAction(category.action)
                }
            })
        }
    }

    private fun executeAction(action: CategoryTreeAction) {
        when (action) {
            Finish -> {
                CompositeLogger.logEvent("Error loading mega menu")
                // The isFinishing check avoids calling finish again when the activity is already
                // closing.
                if (!isFinishing) finish()
            }
            is UpdateToolbar -> {
                // One flag drives every toggle: inside a sub level (true) the drawer lock,
                // navigation, clear and logo toggles receive true and the search bar is hidden; at
                // the top level it is the reverse.
                toggleDrawerLock(action.showUpButton)
                toolbarViewModel.toggleNavigationIcon(action.showUpButton)
                toolbarViewModel.toggleClearIcon(action.showUpButton)
                toolbarViewModel.toggleLogo(action.showUpButton)
                toolbarViewModel.toggleSearchBar(!action.showUpButton)
            }
            is MorelyticsTracking -> AnalyticsTrackingDelegate.trackCategory(activityName = "CategoryTreeActivity", category = action.category)
        }
    }

    /** Override the base activity's [SFBridgeActivity.onClearIconClicked] to call the clearPressed function in the view model*/
    override fun onClearIconClicked() {
        viewModel.clearPressed()
    }

    /** Back (the system's and the toolbar's up icon) steps up a level; at the top level it leaves the screen. */
    override fun backPressed() {
        if (!viewModel.backPressedHandled()) super.backPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The catId extra, when present, is passed as treeId, and the download starts before the
        // content is set.
        viewModel.fetchTree(treeId = intent?.extras?.getString("catId"))
        setContentView(ComposeView(this@CategoryTreeActivity).apply {
            setContent {
                CategoriesComposable()
            }
        })
        // The action channel is unbounded, so an action sent before this collection starts stays
        // in the channel until it is collected.
        observeFlow(flow = viewModel.actions, observe = ::executeAction)
        toolbarViewModel.toggleSearchBar(true)
    }

    override fun onPause() {
        super.onPause()
        if (!skipAbandonTracking) TealiumTracker.trackTealiumAbandonShop(trackingEntity = this@CategoryTreeActivity)
    }

    override fun onResume() {
        super.onResume()
        // Resetting here makes the next pause count as abandoning again unless another category
        // action sets the flag.
        if (skipAbandonTracking) skipAbandonTracking = false
    }

}
