/*
 * Shows a product grid for search data passed in the launching intent, with a filter bottom sheet
 * and a snackbar. onCreate checks the intent. When the search returned exactly one product it
 * opens that product's details. Otherwise it asks the view model to load wishlist state and show
 * the list. The Compose tree collects the view model's UI state and a flow of one-off actions,
 * which executeAction turns into toasts, navigation, scrolling or tracking. Sheet visibility
 * follows the state's bottomSheetType, and the country code captured at creation is compared on
 * resume and in startActivity to react to a region change.
 */
package com.norralix.android.shop.productlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import actions2.SFActionManager
import app.tracking.AnalyticsTrackingDelegate
import views.bottomSheets.composable.BottomSheetContent
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productlist.model.SearchData
import com.norralix.android.tracking.trackers.TealiumTracker
import app.currency.CountryManager
import app.util2.observeFlow
import app.util2.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.bridge.ActionProcessor
import settings.NNSettingsString
import views.composable.StandardSnackbar
import app.productlist.FilterBackClicked
import app.productlist.ProductListPageContentRepositoryImpl
import app.search2.ProductSearchUseCase
import productlist.ui.ProductListFilterBottomSheetContent
import productlist.ui.ProductListUI
import app.productlist.ProductListUiState
import app.ui.TestTagModifier
import app.theme.BaseTheme
import app.compose.extensions.overrideTransition

/**
 * Activity for displaying a list of products.
 */
class ProductListActivity: SFBridgeActivity() {

    /**
     * Built lazily through the factory on first access, with a new ProductSearchUseCase and the
     * ProductListPageContentRepositoryImpl object passed as is.
     */
    private val viewModel: ProductListViewModel by viewModels {
        ProductListViewModel.createProductListViewModelFactory(ProductSearchUseCase(), ProductListPageContentRepositoryImpl)
    }

    /**
     * Snapshot of the region taken in onCreate and onNewIntent; onResume and startActivity compare
     * it with CountryManager.countryCode to detect a change made while this screen was in the
     * background.
     */
    var countryCode: String? = null

    /**
     * Root composable: wires view model state into the grid, the snackbar and the modal filter
     * sheet, and runs view model actions on this composition's coroutine scope.
     */
    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
    @Suppress("CyclomaticComplexity")
    @Composable
    fun ProductListComposable() {
        val state by viewModel.productListUIState.collectAsStateWithLifecycle()

        val keyboardController = LocalSoftwareKeyboardController.current
        val coroutineScope = rememberCoroutineScope()

        // The cache window prefetches items up to three viewport lengths ahead of the scroll
        // direction and keeps half a viewport behind.
        val lazyGridState = rememberLazyGridState(
            cacheWindow = LazyLayoutCacheWindow(aheadFraction = 3f, behindFraction = 0.5f)
        )

        // Each action gets its own coroutine, so a suspending step such as a scroll does not hold
        // up the next action from the flow.
        observeFlow(viewModel.actions) { action ->
            coroutineScope.launch { executeAction(action, lazyGridState) }
        }

        // With skipHalfExpanded the sheet only moves between hidden and fully expanded.
        val bottomSheetModalState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

        // Captured in a plain val so the sheet lambda reads the state of this composition pass
        // rather than the delegated property.
        val currentState = state
        val closeBottomSheet: () -> Unit = {
            coroutineScope.launch { bottomSheetModalState.hide() }
        }
        val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
            ProductListFilterBottomSheet(currentState, rememberCoroutineScope(), closeBottomSheet)
        }

        BaseTheme {
            ModalBottomSheetLayout(
                sheetContent = bottomSheetContent,
                sheetState = bottomSheetModalState
            ) {
                // Restarts each time bottomSheetType changes: null hides the sheet, any other
                // value shows it, and the keyboard is dismissed first in both cases.
                LaunchedEffect(state.bottomSheetType) {
                    coroutineScope.launch {
                        keyboardController?.hide()
                        if (state.bottomSheetType == null) {
                            // Hide filters
                            bottomSheetModalState.hide()
                        } else {
                            // Show filters
                            bottomSheetModalState.show()
                        }
                    }
                }

                // Keep the ViewModel in sync when the sheet gets hidden
                LaunchedEffect(bottomSheetModalState) {
                    // When the user swipes the sheet away or taps the scrim, bottomSheetType is
                    // cleared to null; without this, setting the same type again would not change
                    // the key above and the sheet would stay hidden.
                    snapshotFlow { bottomSheetModalState.currentValue }.collect { sheetValue ->
                        if (sheetValue == ModalBottomSheetValue.Hidden) {
                            viewModel.updateBottomSheetState(null)
                        }
                    }
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                ) {
                    // The list reports wishlist taps, paging, filter and sort taps and tracking as
                    // events, which the view model handles.
                    ProductListUI(
                        productListUIState = state,
                        lazyGridState = lazyGridState,
                        callback = remember(viewModel) {
                            { event ->
                                viewModel.handleProductListCallback(event)
                            }
                        }
                    )

                    // Draws nothing while the state has no snackbar data.
                    ProductListSnackbar(
                        state = state,
                        onDismiss = remember(viewModel) {
                            {
                                viewModel.dismissSnackbarVisible()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Handles [ProductListAction] and executes the action
     * @param action [ProductListAction] from ViewModel
     * @param lazyGridState [LazyGridState] state for list
     */
    private suspend fun executeAction(action: ProductListAction, lazyGridState: LazyGridState) {
        // Runs on the coroutine launched from the actions flow, so the suspending scroll can
        // complete here.
        when (action) {
            is ProductListAction.Error -> {
                // The exception is never thrown, only logged as a non-fatal under plp_error, and
                // carries the screen title and current country for context.
                val exception = IllegalStateException("Failed to load PLP $title - ${CountryManager.countryCode}")
                AnalyticsTrackingDelegate.logException("plp_error", exception)
                toast(NNSettingsString("ProductListDownloadErrorMessage"))

                // The error toast is always shown; the screen closes only when the action asks for
                // it.
                if (action.finish) {
                    this.finish()
                }
            }
            is ProductListAction.PerformAction -> { performAction(action.action) }
            is ProductListAction.ScrollToStart -> { lazyGridState.scrollToItem(0) }
            is ProductListAction.SendToPDP -> { startActivity(ProductDetailsActivity.createIntent(this, action.product)) }
            is ProductListAction.TrackView -> {
                // A missing tagging name is sent as an empty string rather than skipping the view
                // event.
                val taggingName = TealiumTracker.tealiumTaggingRules.getTaggingName(this)
                TealiumTracker.tealiumTrackView(taggingName ?: "", this, action.dataLayer)
            }
        }
    }

    /**
     * Display filters as in a modal bottom sheet view.
     */
    @Composable
    fun ProductListFilterBottomSheet(state: ProductListUiState, scope: CoroutineScope, onDismiss: () -> Unit) {

        // Starts on the root page at index 0; the page count is read from the current filter pages.
        val pagerState = rememberPagerState(initialPage = 0) { state.filterPagerPages.size }

        // Blocks further taps while a back or clear-all action is running
        var pendingBackTap by remember { mutableStateOf(false) }

        // Back handler shared by the sheet's back button and the content; the flag drops any tap
        // made while a previous back is still running, and is cleared once the view model call
        // returns.
        val backActionCallback: (CoroutineScope) -> Unit = { callbackScope ->
            callbackScope.launch {
                if (pendingBackTap) return@launch
                pendingBackTap = true
                // The deepest open filter page is the one being left; null when there are no
                // pages.
                val filter = state.filterPagerPages.lastOrNull()?.filter
                viewModel.handleFilterBackClickCallback(
                    FilterBackClicked(filter, callbackScope) { showSpinner ->
                        showSpinner?.let { viewModel.showSpinner(it) }
                        // Called back by the view model to page one step left, for example from
                        // page 2 to page 1 over 350 ms, after optionally toggling the spinner.
                        pagerState.animateScrollToPage(pagerState.currentPage - 1, animationSpec = tween(350))
                    }
                )
                pendingBackTap = false
            }
        }

        val content: @Composable ColumnScope.() -> Unit = {
            ProductListFilterBottomSheetContent(
                productListUIState = state,
                pagerState = pagerState,
                coroutineScope = scope,
                sheetState = backActionCallback,
                filterCallback = { viewModel.handleFilterClickCallback(it) },
                dismissCallback = onDismiss,
                filterClearAllCallback = {
                    scope.launch {
                        // Same guard as the back handler, so clear-all and back cannot overlap.
                        if (pendingBackTap) return@launch
                        pendingBackTap = true
                        viewModel.handleClearAllClicked(scope) { showSpinner ->
                            viewModel.showSpinner(showSpinner)
                            // Clearing all filters returns the pager to the root page 0.
                            pagerState.animateScrollToPage(0, animationSpec = tween(350))
                        }
                        pendingBackTap = false
                    }
                }
            )
        }

        BottomSheetContent(
            titleKey = "PlpFilterLabel",
            showTitle = true,
            content = content,
            isScrollable = false,
            showBackButton = true,
            showCloseButton = true,
            closeButtonTag = "PLP_FILTERS_CLOSE_TAG",
            onBack = state.filterPagerPages.lastIndex.takeIf { it > 0 }?.let { backActionCallback },
            onAction = { action -> performAction(action) },
            onDismiss = onDismiss
        )

        // Also runs on first composition, when no scroll is in progress, so the view model starts
        // from a reset scrolling state.
        LaunchedEffect(pagerState.isScrollInProgress) {
            if (pagerState.isScrollInProgress.not()) {
                viewModel.resetFilterScrollingState()
            }
        }
    }

    /**
     * Displays the product list snackbar
     */
    @Composable
    fun BoxScope.ProductListSnackbar(state: ProductListUiState, onDismiss: (ProductListWishlistEvent) -> Unit) {
        // Without snackbar data there is nothing to show, so the function returns before emitting
        // any UI.
        val snackbarState = state.snackbarState ?: return
        StandardSnackbar(
            state.snackbarVisible,
            {
                ProductListSnackbarContent(snackbarState, onDismiss)
            },
            Modifier.then(TestTagModifier.of("ProductListSnackbar")).align(Alignment.BottomCenter),
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No extras at all means no search data to show, so the screen closes before any content
        // is set.
        if (intent.extras == null) {
            this.finish()
            return
        }
        countryCode = CountryManager.countryCode

        // Content is set before the intent is parsed, so the composable already collects state
        // when the view model starts loading.
        setContentView(
            ComposeView(this).apply {
                setContent {
                    ProductListComposable()
                }
            }
        )

        // IntentCompat reads the parcelable in a way that works on old and new API levels.
        val searchData = IntentCompat.getParcelableExtra(intent, "SearchData", SearchData::class.java)

        if (searchData != null) {
            setToolbarTitle(searchData.title)

            viewModel.handleBrandBanner(searchData.title)

            // With exactly one result the list is skipped: the details screen opens and this one
            // finishes without loading wishlist state; a null product list falls through to normal
            // display.
            searchData.searchResponse.productSearch?.products?.let { products ->
                if (products.size == 1) {
                    products.firstOrNull()?.let {
                        startActivity(ProductDetailsActivity.createIntent(this, it))
                        finish()
                        return
                    }
                }
            }

            // Wishlist state is requested before the list is displayed.
            viewModel.getWishlistState()

            viewModel.displaySearchProductList(searchData)
        }
        else {
            // Extras were present but held no SearchData under the expected key.
            toast(NNSettingsString("ProductListDownloadErrorMessage"))
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the region snapshot is refreshed; the list shown is not reloaded for the new
        // intent.
        countryCode = CountryManager.countryCode
    }

    override fun onPause() {
        super.onPause()
        // Paired with resumeImpressionTracking in onResume, which is skipped when the region
        // changed.
        viewModel.pauseImpressionTracking()
    }

    override fun onResume() {
        super.onResume()
        // If the region changed, go back to the shop
        if (CountryManager.countryCode != countryCode) {
            val action = SFActionManager.buildAction("GOTO_SHOP")
            ActionProcessor.processAction(action, this)
        }
        else {
            viewModel.resumeImpressionTracking()
        }
    }

    /**
     * Every start from this screen, including product detail navigation, passes through here.
     */
    override fun startActivity(intent: Intent) {

        // If the region changed, start the activity with a slide transition
        if (CountryManager.countryCode != countryCode) {
            // The two-argument overload is not overridden here, so this call does not loop back
            // into this method.
            startActivity(intent, null)
            // Change animation
            overrideTransition(true, R.anim.activity_slide_in_from_left, R.anim.activity_slide_to_right)
        }
        else {
            super.startActivity(intent)
        }
    }

    companion object {

        /**
         * The extra key must match the one read in onCreate, or the screen shows the error toast
         * and finishes.
         */
        fun createSearchIntent(activity: Activity, searchData: SearchData): Intent {
            return Intent(activity, ProductListActivity::class.java)
                .putExtra("SearchData", searchData)
        }

    }

}
