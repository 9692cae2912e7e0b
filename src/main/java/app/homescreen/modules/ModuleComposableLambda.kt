/*
 * Builds Compose UI for homescreen modules and their bottom sheets: a wishlist sheet host, a
 * link-columns module, sales banner secondary buttons, a login sheet wrapper and a product-list
 * filter button row. Each function reads only the state objects and view models its caller passes
 * in. User actions leave through callback lambdas or view model event handlers. No state is kept
 * or shared between these functions.
 */
package app.homescreen.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import views.composable.CtaPrimaryButton
import views.composable.CtaSecondaryButton
import app.buttons.CtaSecondaryButtonStyle
import account.login.composable.LoginBottomSheetUI
import app.productlist.ProductListFilterUiState
import settings.compose.rememberSettingString
import app.sheets.LoginSheetState
import app.theme.AppTypography as AppTheme
import app.wishlist.composable.WishlistMultiVariantBottomSheetContent
import app.wishlist.WishlistSingleVariantBottomSheetContent
import com.norralix.android.R
import com.norralix.android.account.login.LoginViewModel
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.wishlist.SheetType
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistUIProduct
import com.norralix.android.wishlist.WishlistUIState
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chooses the sheet body by the runtime subtype of sheetType, giving both variants the same
 * wrapped product, the same UI state and the activity view model's wishlist event handler.
 */
@Composable
fun WishlistBottomSheetHost(
    sheetType: SheetType,
    product: WishlistUIProduct,
    uiState: WishlistUIState,
    activity: WishlistActivity,
    hideBottomSheet: () -> Unit,
) {
    // Used as a statement, so a sheetType matching neither branch renders nothing.
    when (sheetType) {
        is SheetType.SingleVariantType -> {
            WishlistSingleVariantBottomSheetContent(
                selectedProduct = product.product,
                wishlistUIState = uiState,
                onWishlistEvent = activity.viewModel::onWishlistEvent,
            )
        }

        is SheetType.MultiVariantType -> {
            WishlistMultiVariantBottomSheetContent(
                selectedProduct = product.product,
                wishlistUIState = uiState,
                onWishlistEvent = activity.viewModel::onWishlistEvent,
            )
        }
    }
}

/**
 * Shows an optional title above the link columns, which are laid out two to a row in a padded
 * white column inside the shared module container.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LinkColumnsModule(
    uiState: LinkColumnsViewModel.UiState,
    viewModel: LinkColumnsViewModel,
    modifier: Modifier = Modifier,
    onCtaClick: (CTA) -> Unit,
    onAnalyticsEvent: (ModuleImpressionEvent) -> Unit,
) {
    // A null or blank title becomes null, which drops both the title text and its 32dp bottom gap.
    val title = uiState.title.takeUnless { it.isNullOrBlank() }

    HomescreenModuleContainer(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.background_white))
                .padding(horizontal = 16.dp, vertical = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            title?.let {
                Text(
                    text = it,
                    style = AppTheme.typography.h1,
                    modifier = Modifier
                        .testTag("LINK_COLUMNS_MODULE_TITLE")
                        .padding(bottom = 32.dp),
                )
            }

            // With at most two items per row, five columns fall into rows of 2, 2 and 1, with 16dp
            // between items and 40dp between rows.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(40.dp),
                maxItemsInEachRow = 2,
            ) {
                // A fresh tracking object is built for every column; its module id is null
                // whenever asResultOrNull on the view model's id gives null.
                uiState.linkColumns.forEach { column ->
                    column.createLinkColumnsColumn(
                        onCtaClick = onCtaClick,
                        analyticsTracking = AppAnalyticsTracking(
                            viewModel.moduleId.asResultOrNull()?.data,
                            onAnalyticsEvent,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Places the banner's secondary buttons in the caller's flow row, each inside a box of weight 2;
 * every click sends the link on and then reports a click event carrying the button's index.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.SalesBannerSecondaryCtaButtons(
    uiState: SalesBannerViewModel.UiState,
    onCtaClick: (FeatureLink) -> Unit,
    onAnalyticsEvent: (ModuleImpressionEvent) -> Unit,
    viewModel: SalesBannerViewModel,
) {
    // A null button list draws nothing; each entry is destructured into its link and its button
    // style.
    uiState.secondaryCtaButtons?.forEachIndexed { index, (link, buttonStyle) ->
        val isEven = remember(index) { index % 2 == 0 }
        // A last button at an even index sits alone on its row, so it is centred between spacers.
        val isLastAndEven = remember(isEven, index, uiState.secondaryCtaButtons.lastIndex) { isEven && index == uiState.secondaryCtaButtons.lastIndex }
        // Only that lone last button gets 8dp of start and end content padding; every other button
        // gets none.
        val horizontalPadding = remember(isLastAndEven) { if (isLastAndEven) 8.dp else 0.dp }

        if (isLastAndEven) {
            // Spacers of weight 1 on both sides of the weight-2 box give the button half of the
            // row's weight, centring it; with three buttons, index 2 is drawn this way.
            Spacer(modifier = Modifier.weight(1f))
        }
        Box(modifier = Modifier.weight(2f)) {
            CtaPrimaryButton(
                text = link.text,
                style = buttonStyle,
                contentPadding = PaddingValues(
                    start = horizontalPadding,
                    top = 16.dp,
                    end = horizontalPadding,
                ),
                testTag = "SALES_BANNER_ADDITIONAL_CTA",
                onClick = {
                    onCtaClick(link)
                    onAnalyticsEvent(viewModel.secondaryCtaClickEvent(link, index))
                },
            )
        }
        if (isLastAndEven) {
            Spacer(modifier = Modifier.weight(1f))
            // Returns from the whole composable out of the inline forEachIndexed lambda; because
            // this is the last element, no buttons are skipped.
            return
        }
        // Even-index buttons that are not last get a 16dp gap before the next, odd-index button.
        if (isEven) {
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

/**
 * Reads uiState.value and isLoading.value during composition, so a change in either State
 * recomposes the sheet; the view model's onEvent serves as both event callbacks.
 */
@Composable
fun LoginBottomSheetContent(
    sheetState: LoginSheetState,
    viewModel: LoginViewModel,
    uiState: State<LoginViewModelState>,
    isLoading: State<Boolean>,
    hideBottomSheet: () -> Unit,
) {
    LoginBottomSheetUI(
        uiState.value,
        sheetState,
        { LoginBottomSheetHeader(viewModel, isLoading.value, uiState.value) },
        viewModel::onEvent,
        viewModel::onEvent,
    )
}

/**
 * Lays out two equal-width buttons 8dp apart, padded to stay above the navigation bar.
 */
@Composable
fun ProductListFilterBottomSheetCtaRow(
    coroutineScope: CoroutineScope,
    onFilterEvent: (ProductListFilterEvent) -> Unit,
    uiState: ProductListFilterUiState,
    onShowResults: (ProductListFilterEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(modifier = Modifier.weight(1f)) {
            // The clear-all event is sent from a coroutine launched in the caller's scope, while
            // show-results is called directly on the click.
            CtaSecondaryButton(
                text = rememberSettingString("ProductListFilterClearCta"),
                style = CtaSecondaryButtonStyle.GREY,
                testTag = "PLP_FILTERS_CLEAR_ALL_TAG",
                onClick = {
                    coroutineScope.launch { onFilterEvent(ProductListFilterEvent.ClearAll) }
                },
            )
        }
        Box(modifier = Modifier.weight(1f)) {
            // Only a positive count is shown in the label.
            val resultsCount = uiState.filterResultsCount?.takeIf { it > 0 }?.let { "$it " }
            // The {COUNT} token takes the count plus a trailing space, so 12 gives "12 " and a
            // null or zero count gives an empty string.
            CtaPrimaryButton(
                text = rememberSettingString(
                    "ProductListFilterShowResultsCta",
                    replacements = persistentMapOf("{COUNT}" to (resultsCount ?: "")),
                ),
                testTag = "PLP_FILTERS_SHOW_RESULTS_TAG",
                onClick = { onShowResults(ProductListFilterEvent.ShowResults) },
            )
        }
    }
}
