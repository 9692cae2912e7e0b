/*
 * Builds the product-list filter bottom sheet in Compose: a horizontal pager of filter pages sits
 * above an animated row of "clear all" and "show results" buttons.
 * ProductListFilterBottomSheetContent owns the pager and a remembered list of per-page scroll
 * positions, and each page renders a header and a lazy list of rows. Taps and price edits are
 * never applied here; each is reported upward as a ProductListFilterAction through filterCallback,
 * and the sheet redraws from the ProductListUiState it is given. The pages come from
 * filterPagerPages, so a change to that list moves the pager to the new last page, and an empty
 * list dismisses the sheet. Each row picks its form from the filter type: top-level rows lead into
 * a filter, price rows are text fields, and option rows are checkboxes or radio buttons.
 */
@file:JvmName("ProductListFilterBottomSheetContentKt")

package productlist.ui

import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.search.SearchRepository
import com.norralix.android.shop.productlist.ProductListFilterAction
import com.norralix.android.shop.productlist.model.ProductListFilter
import com.norralix.android.shop.productlist.model.ProductListFilterOption
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.StandardCheckbox
import views.composable.StandardRadioButton
import views.composable.StandardTextValueField
import app.currency.CountryManager
import app.util2.orFalse
import app.util2.orZero
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import app.compose.extensions.clickStateModifier
import app.compose.extensions.noRippleClickable
import app.productlist.FilterPage
import app.productlist.ProductListUiState
import settings.compose.rememberSettingInt
import app.mapping.RemoteConfig
import settings.compose.rememberSettingString
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.sDisplay24
import app.theme.sTextBold14
import app.theme.typography
import app.theme.xsDisplay16
import app.theme.xsText12

/**
 * The pager takes all height left over (weight 1f), so the CTA row below keeps its own height. The
 * divider is drawn over the pager's bottom edge and shows only while the CTAs show.
 */
@Composable
internal fun ProductListFilterBottomSheetContent(
    productListUIState: ProductListUiState,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    sheetState: ((CoroutineScope) -> Unit)? = null,
    filterCallback: (ProductListFilterAction) -> Unit,
    filterClearAllCallback: (CoroutineScope) -> Unit,
    dismissCallback: () -> Unit
) {
    // A plain list, not Compose state, so writing to it never triggers recomposition. It is read
    // only when a page first creates its LazyListState and written when that page is disposed, so
    // index i holds the first visible item of page i.
    val scrollPositions = remember<MutableList<Int>> { ArrayList() }
    // Holds the page count from the previous run of the effect below. It starts at 0, so the first
    // non-empty page list always animates to its last page.
    var previousPageCount by remember { mutableIntStateOf(0) }

    val filtersApplied = productListUIState.filtersApplied
    val filterResultsCount = productListUIState.filterResultsCount
    // Keyed on both values so the state is rebuilt whenever either one changes. The CTAs and
    // result counts show when a filter is applied or the result count is non-zero.
    val showCtas = remember(filtersApplied, filterResultsCount) {
        mutableStateOf(productListUIState.filtersApplied || productListUIState.filterResultsCount.orZero() != 0)
    }

    Column {
        Box(
            modifier = Modifier.weight(1f)
        ) {
            ProductListFilterBottomSheetPager(
                productListUIState = productListUIState,
                pagerState = pagerState,
                scrollPositions = scrollPositions,
                showResultCounts = showCtas.value,
                coroutineScope = coroutineScope,
                filterCallback = filterCallback,
                sheetState = sheetState
            )

            AnimatedVisibilityVerticalFade(
                visible = showCtas.value,
                content = {
                    Divider(color = colorResource(R.color.plp_filter_divider), thickness = 1.dp)
                },
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }

        ProductListFilterBottomSheetCtas(
            visible = showCtas.value,
            productListUIState = productListUIState,
            coroutineScope = coroutineScope,
            filterCallback = filterCallback,
            filterClearAllCallback = filterClearAllCallback
        )
    }

    // Reruns whenever the page list changes. Example: going from 3 pages to 2 trims
    // scrollPositions to two entries and animates to page 1. Swapping the last page for another
    // keeps the count at 3, so the pager does not move.
    LaunchedEffect(productListUIState.filterPagerPages) {
        val pageCount = productListUIState.filterPagerPages.size
        if (pageCount == 0) {
            // An empty page list closes the sheet instead of scrolling; previousPageCount is still
            // set to 0 below.
            dismissCallback()
        } else {
            // Forget the scroll positions of pages that have been closed
            while (scrollPositions.size > pageCount) {
                scrollPositions.removeAt(scrollPositions.lastIndex)
            }
            if (pageCount != previousPageCount) {
                // Always targets the last page, because user swiping is off and this call is the
                // only place a pushed or popped page is brought into view.
                pagerState.animateScrollToPage(pageCount - 1)
            }
        }
        previousPageCount = pageCount
    }
}

@Composable
fun ProductListFilterBottomSheetHeader(
    productListUIState: ProductListUiState,
    filterPage: FilterPage,
    filterCallback: (ProductListFilterAction) -> Unit
) {
    // Decides whether the clear button is active from the last page in filterPagerPages, not from
    // filterPage. For categories with 3 pages open, it checks whether selectedCategories[1] has a
    // chosen option in its second slot. For price, it needs text in either bound field. For other
    // filters, it needs a non-empty selectedFilters entry under the page's seoKey. A null filter
    // (no pages) is not Price, so it takes the middle branch.
    val clearEnabled = when (productListUIState.filterPagerPages.lastOrNull()?.filter) {
        is ProductListFilter.GenericOptionType.Categories ->
            productListUIState.selectedCategories.getOrNull(productListUIState.filterPagerPages.size - 2)?.second != null
        // Reached by every filter that is neither Categories nor Price, including SortBy, whose
        // page returns before the clear button is drawn.
        !is ProductListFilter.Price ->
            productListUIState.filterPagerPages.lastOrNull()?.filter?.seoKey
                ?.let { productListUIState.selectedFilters[it] }
                ?.isNotEmpty()
                .orFalse()
        else ->
            productListUIState.lowerSelectedPrice.text.isNotEmpty() || productListUIState.upperSelectedPrice.text.isNotEmpty()
    }

    // The divider-coloured background, then 1dp of bottom padding, then the white background
    // together leave a 1dp line along the bottom edge only, with 16dp of white space above it.
    // Reordering these modifiers changes or removes the line.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.plp_filter_divider))
            .padding(bottom = 1.dp)
            .background(colorResource(R.color.background_white))
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is cut to one ellipsized line and shares the width with any pill, while
            // the clear button keeps its full size outside this weighted row.
            Text(
                text = filterPage.filter.name.orEmpty(),
                modifier = Modifier.padding(end = 12.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.sDisplay24
            )
            // Price and sort headers show the current choice as a pill next to the title; other
            // filter types show only the title.
            when (filterPage.filter) {
                is ProductListFilter.Price -> {
                    productListUIState.priceFilterTab?.let { SelectedFilterPill(it) }
                }
                is ProductListFilter.GenericOptionType.SortBy -> {
                    // Picks the title of the sort option whose seoKey matches the current sortBy;
                    // no pill is shown when none matches.
                    val title = productListUIState.sortByList
                        ?.firstOrNull { (it.seoKey ?: "") == productListUIState.sortBy }
                        ?.title
                    title?.let { SelectedFilterPill(it) }
                }
                else -> Unit
            }
        }

        // Sorting has no clear button
        if (filterPage.filter is ProductListFilter.GenericOptionType.SortBy) return

        // When clearEnabled is false the click is disabled and the text uses the inactive colour.
        // Otherwise a tap sends ClearClicked with the last page's filter.
        Text(
            text = rememberSettingString("ProductListFilterHeaderClearButton"),
            modifier = Modifier.noRippleClickable(enabled = clearEnabled, role = Role.Button) {
                filterCallback(ProductListFilterAction.ClearClicked(productListUIState.filterPagerPages.lastOrNull()?.filter))
            },
            textDecoration = TextDecoration.Underline,
            style = typography.mTextBold16.copy(
                color = colorResource(
                    if (clearEnabled) R.color.plp_filter_clear_active else R.color.plp_filter_clear_inactive
                )
            )
        )
    }
}

@Composable
fun ProductListFilterBottomSheetPager(
    productListUIState: ProductListUiState,
    pagerState: PagerState,
    scrollPositions: MutableList<Int>,
    showResultCounts: Boolean,
    coroutineScope: CoroutineScope,
    filterCallback: (ProductListFilterAction) -> Unit,
    sheetState: ((CoroutineScope) -> Unit)?
) {
    // User swiping is disabled, so the visible page changes only through animateScrollToPage in
    // ProductListFilterBottomSheetContent. A page index with no matching FilterPage draws nothing.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
        userScrollEnabled = false
    ) { pageIndex ->
        val filterPage = productListUIState.filterPagerPages.getOrNull(pageIndex) ?: return@HorizontalPager
        // Restores the page's saved first visible item, or 0 for a page never shown before. The
        // value is used only when the state is first created.
        val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = scrollPositions.getOrElse(pageIndex) { 0 })
        // Passed down to the price fields so the Done key can clear focus.
        val focusManager = LocalFocusManager.current

        // onDispose runs when this page leaves composition. The list is padded with zeros until
        // the index exists: with pageIndex 2 and a list of size 1, two zeros are added and then
        // slot 2 is set.
        DisposableEffect(lazyListState) {
            onDispose {
                // Keep the scroll position so the page reopens where it was left
                while (scrollPositions.size <= pageIndex) {
                    scrollPositions.add(0)
                }
                scrollPositions[pageIndex] = lazyListState.firstVisibleItemIndex
            }
        }

        Column {
            ProductListFilterBottomSheetHeader(
                productListUIState = productListUIState,
                filterPage = filterPage,
                filterCallback = filterCallback
            )
            ProductListFilterBottomSheetPagerItems(
                productListUIState = productListUIState,
                lazyListState = lazyListState,
                pageIndex = pageIndex,
                filterPage = filterPage,
                showResultCounts = showResultCounts,
                coroutineScope = coroutineScope,
                focusManager = focusManager,
                sheetState = sheetState,
                filterCallback = filterCallback
            )
        }
    }
}

@Composable
fun ColumnScope.ProductListFilterBottomSheetPagerItems(
    productListUIState: ProductListUiState,
    lazyListState: LazyListState,
    pageIndex: Int,
    filterPage: FilterPage,
    showResultCounts: Boolean,
    coroutineScope: CoroutineScope,
    focusManager: FocusManager,
    sheetState: ((CoroutineScope) -> Unit)?,
    filterCallback: (ProductListFilterAction) -> Unit
) {
    // Minimum query length before the brand list is filtered: 2 unless the setting gives another
    // value.
    val searchMinCharacters = rememberSettingInt("ProductListFilterSearchMinCharacters", 2)
    // Remembered without keys, so the query starts empty each time this page's list enters
    // composition.
    val searchQuery = remember { mutableStateOf("") }
    // Map from option name to colour string, read once when this composable first enters
    // composition.
    val colourMapping = remember { RemoteConfig.map<String, String>("ProductListFilterColourMapping") }

    // Example: a colour filter with 5 options where only 4 names appear in colourMapping gets an
    // empty list and no swatches. If all 5 match, mapNotNull keeps their order, so index i of
    // colours belongs to option i.
    val filter = filterPage.filter
    // Colours are only used when every option of the filter has one
    val colours = remember(filterPage) {
        (filter as? ProductListFilter.GenericOptionType)?.options?.let { options ->
            options
                .mapNotNull { option -> option.name?.let { colourMapping[it] } }
                .takeIf { it.size == options.size }
        } ?: emptyList()
    }

    // Recomputed when the query or the options change. With a minimum of 2, typing "a" still shows
    // every brand, while "ad" keeps the names containing "ad" in any case. Non-brand pages get an
    // empty list and use their own options.
    val visibleBrands = remember(searchQuery.value, filter.options) {
        mutableStateOf(
            if (filter is ProductListFilter.GenericOptionType.Brands) {
                if (searchQuery.value.length >= searchMinCharacters) {
                    filter.options.filter { it.name?.contains(searchQuery.value, ignoreCase = true).orFalse() }
                } else {
                    filter.options
                }
            } else {
                emptyList()
            }
        )
    }

    // Row count: the filtered brands on a brand page, or all of the filter's options otherwise.
    val itemCount = remember(filter, visibleBrands.value) {
        if (filter is ProductListFilter.GenericOptionType.Brands) visibleBrands.value.size else filter.options.size
    }

    val selectedFilters = productListUIState.selectedFilters
    val selectedCategories = productListUIState.selectedCategories
    // True on every non-category page. For categories the result is true only on the page whose
    // index equals selectedCategories.size. Example: with two categories chosen, page 2 lists its
    // options while pages 0 and 1 show no rows under their headers.
    val isSelectableLevel = remember(selectedFilters, selectedCategories) {
        val isCategories = filter is ProductListFilter.GenericOptionType.Categories
        val isNextCategoryLevel = isCategories && pageIndex == productListUIState.selectedCategories.size
        val isLeafCategoryLevel = if (isCategories) {
            productListUIState.selectedCategories.lastOrNull()?.first?.isLeafNode.orFalse() &&
                pageIndex == productListUIState.selectedCategories.lastIndex
        } else {
            false
        }
        !isCategories || isNextCategoryLevel && !isLeafCategoryLevel
    }

    // collectionInfo reports only the option rows, so the brand search field is not counted.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(horizontal = 16.dp)
            .semantics { collectionInfo = CollectionInfo(rowCount = itemCount, columnCount = 1) },
        state = lazyListState
    ) {
        // Brand pages start with a search field as the first list item, ahead of the option rows.
        if (filter is ProductListFilter.GenericOptionType.Brands) {
            item {
                BasicTextField(
                    value = searchQuery.value,
                    onValueChange = { searchQuery.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    textStyle = typography.mText16,
                    singleLine = true
                )
            }
        }
        if (isSelectableLevel) {
            // Each row is only an index here; PagerItem maps it to the option or filtered brand
            // and draws nothing if none exists.
            items(itemCount) { index ->
                PagerItem(
                    filterPage = filterPage,
                    brands = visibleBrands.value,
                    colours = colours,
                    index = index,
                    showResultCounts = showResultCounts,
                    productListUIState = productListUIState,
                    focusManager = focusManager,
                    coroutineScope = coroutineScope,
                    sheetState = sheetState,
                    filterCallback = filterCallback
                )
            }
        }
    }
}

/**
 * Both buttons appear and hide together with visible. Clear all hands the coroutine scope to
 * filterClearAllCallback; show results sends ShowResultsClicked.
 */
@Composable
fun ProductListFilterBottomSheetCtas(
    visible: Boolean,
    productListUIState: ProductListUiState,
    coroutineScope: CoroutineScope,
    filterCallback: (ProductListFilterAction) -> Unit,
    filterClearAllCallback: (CoroutineScope) -> Unit
) {
    AnimatedVisibilityVerticalFade(
        visible = visible,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.background_white))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = rememberSettingString("ProductListFilterClearAllButton"),
                    modifier = Modifier.noRippleClickable(role = Role.Button) { filterClearAllCallback(coroutineScope) },
                    textDecoration = TextDecoration.Underline,
                    style = typography.mTextBold16
                )
                // The result count, with orZero applied to the nullable value, is passed as the
                // {COUNT} replacement for the setting text.
                Text(
                    text = rememberSettingString(
                        "ProductListFilterShowResultsButton",
                        replacements = persistentMapOf("{COUNT}" to productListUIState.filterResultsCount.orZero().toString())
                    ),
                    modifier = Modifier.noRippleClickable(role = Role.Button) {
                        filterCallback(ProductListFilterAction.ShowResultsClicked)
                    },
                    style = typography.mTextBold16
                )
            }
        }
    )
}

/**
 * Draws one row at index on a page and chooses the row type from the page's filter. An index with
 * no matching option draws nothing, because of the early returns below.
 */
@Composable
fun PagerItem(
    filterPage: FilterPage,
    brands: List<ProductListFilterOption.Generic>,
    colours: List<String>,
    index: Int,
    showResultCounts: Boolean,
    productListUIState: ProductListUiState,
    focusManager: FocusManager,
    coroutineScope: CoroutineScope,
    sheetState: ((CoroutineScope) -> Unit)? = null,
    filterCallback: (ProductListFilterAction) -> Unit
) {
    // Swatch colour for this row, or null when the page has no colour list or the list is shorter
    // than index.
    val colour = remember(filterPage) { colours.getOrNull(index) }

    when (val filter = filterPage.filter) {
        is ProductListFilter.TopLevel -> {
            val option = filter.options.getOrNull(index) ?: return
            TopLevelFilterItem(
                option = option,
                productListUIState = productListUIState,
                isLast = index == filter.options.lastIndex,
                onClick = { name -> filterCallback(ProductListFilterAction.TopLevelFilterClicked(name)) }
            )
        }
        is ProductListFilter.Price -> {
            val option = filter.options.getOrNull(index) ?: return
            PriceFilterItem(
                label = option.label.orEmpty(),
                accessibilityLabel = option.accessibilityLabel,
                price = option,
                productListUIState = productListUIState,
                isLast = index == filter.options.lastIndex,
                focusManager = focusManager,
                filterCallback = filterCallback
            )
        }
        is ProductListFilter.GenericOptionType -> {
            // Brand pages index into the search-filtered list, so index 0 is the first brand
            // shown, not the first brand option.
            val generic = (if (filter is ProductListFilter.GenericOptionType.Brands) {
                brands.getOrNull(index)
            } else {
                filter.options.getOrNull(index)
            }) ?: return

            val multiSelect = filter.multiSelect
            // Sort compares with sortBy and falls back to SearchRepository.sortByDefault when none
            // is set. Categories compare with the chosen option in selectedCategories at
            // filterPage.index - 1, so page index 1 checks entry 0. Other filters check whether
            // selectedFilters under the filter's seoKey holds this option's seoKey.
            val isSelected = when (filter) {
                is ProductListFilter.GenericOptionType.SortBy ->
                    generic.seoKey == (productListUIState.sortBy ?: SearchRepository.sortByDefault)
                is ProductListFilter.GenericOptionType.Categories ->
                    productListUIState.selectedCategories.getOrNull(filterPage.index - 1)?.second?.seoKey == generic.seoKey
                else ->
                    productListUIState.selectedFilters[filter.seoKey]
                        ?.any { it.seoKey == generic.seoKey }
                        .orFalse()
            }

            // On a tap, sheetState is invoked with the scope first (when one is given), and only
            // then is the action reported.
            FilterItem(
                generic = generic,
                multiSelect = multiSelect,
                colour = colour,
                isSelected = isSelected,
                showCount = showResultCounts,
                onClick = {
                    sheetState?.invoke(coroutineScope)
                    // Sort and category pages have their own actions; other filters toggle the
                    // option on this page.
                    filterCallback(
                        when (filter) {
                            is ProductListFilter.GenericOptionType.SortBy -> ProductListFilterAction.SortByOptionClicked(generic)
                            is ProductListFilter.GenericOptionType.Categories -> ProductListFilterAction.CategoryFilterOptionClicked(generic)
                            else -> ProductListFilterAction.OtherFilterOptionClicked(generic, filterPage)
                        }
                    )
                }
            )
        }
    }
}

/**
 * Row that leads into one filter, showing its name, a pill with the current choice and a chevron.
 * Nothing is drawn when the filter has no name.
 */
@Composable
fun TopLevelFilterItem(
    option: ProductListFilterOption.TopLevel,
    productListUIState: ProductListUiState,
    isLast: Boolean,
    onClick: (String) -> Unit
) {
    val name = option.filter.name ?: return
    // Set through clickStateModifier, so the name is underlined only while the row is pressed.
    val isPressed = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .clickStateModifier { isPressed.value = it }
            .clickable { onClick(name) }
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            modifier = Modifier.padding(end = 12.dp),
            textDecoration = if (isPressed.value) TextDecoration.Underline else null,
            textAlign = TextAlign.Start,
            style = typography.xsDisplay16
        )
        Row(
            modifier = Modifier.weight(1f)
        ) {
            when (option.filter) {
                is ProductListFilter.GenericOptionType.SortBy -> {
                    val title = productListUIState.sortByList
                        ?.firstOrNull { (it.seoKey ?: "") == productListUIState.sortBy }
                        ?.title
                    title?.let { SelectedFilterPill(it) }
                }
                is ProductListFilter.GenericOptionType.Categories -> {
                    // Chosen options are taken in order, entries without one are skipped, and at
                    // most the last two are shown. With A, B and C chosen, the pills read B and C.
                    productListUIState.selectedCategories
                        .mapNotNull { it.second }
                        .takeLast(2)
                        .forEach { generic -> generic.name?.let { SelectedFilterPill(it) } }
                }
                is ProductListFilter.Price -> {
                    productListUIState.priceFilterTab?.let { SelectedFilterPill(it) }
                }
                else -> {
                    // Other filters show how many options are selected, e.g. "3", and show no pill
                    // when the list is missing or empty.
                    productListUIState.selectedFilters[option.seoKey]
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { SelectedFilterPill(it.size.toString()) }
                }
            }
        }
        Image(
            painter = painterResource(R.drawable.icn_chevron_black_rounded),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }

    // The last row gets no divider below it.
    if (isLast) return

    Divider(color = colorResource(R.color.plp_filter_divider), thickness = 1.dp)
}

/**
 * One price-bound text field. Lower and upper use the same code, taking their placeholder and
 * current text from the matching fields of the UI state. The lower field offers the Next key and
 * the upper field Done, and only Done has a handler here, which clears focus.
 */
@Composable
fun PriceFilterItem(
    label: String,
    accessibilityLabel: String?,
    price: ProductListFilterOption.Price,
    productListUIState: ProductListUiState,
    isLast: Boolean,
    focusManager: FocusManager,
    filterCallback: (ProductListFilterAction) -> Unit
) {
    val isLowerPrice = price is ProductListFilterOption.Price.Lower
    val (placeholder, selectedPrice) = when (price) {
        is ProductListFilterOption.Price.Lower ->
            productListUIState.lowerPlaceholderPrice to productListUIState.lowerSelectedPrice
        is ProductListFilterOption.Price.Upper ->
            productListUIState.upperPlaceholderPrice to productListUIState.upperSelectedPrice
    }
    // With no placeholder price the field is not drawn at all.
    if (placeholder == null) return

    // Characters that are removed from the typed price
    val ignoredCharacters = remember { mutableStateOf("," + CountryManager.currencySymbol) }
    // Records whether the field had focus at the previous focus event, so validation fires only on
    // a change from focused to unfocused and not on the first unfocused event.
    val wasFocused = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = if (isLast) 36.dp else 16.dp)
    ) {
        // The field shows selectedPrice from the UI state, so typed text appears only once the
        // reported action updates that state. Example: with a symbol of "$", typing "$1,250.50" is
        // cleaned to "1250.50" and sent with the value 1250.5.
        StandardTextValueField(
            value = selectedPrice,
            onValueChange = { value ->
                val cleaned = value.copy(text = value.text.filterNot { it in ignoredCharacters.value })
                // The price is null while the text is not a number (for example empty).
                filterCallback(
                    ProductListFilterAction.PriceFilterOptionChanged(
                        cleaned.text.toFloatOrNull(),
                        price,
                        cleaned
                    )
                )
            },
            modifier = Modifier
                .onFocusChanged { focusState ->
                    if (wasFocused.value && !focusState.isFocused) {
                        // Leaving the field, including by Done clearing focus, asks for this bound
                        // to be validated.
                        filterCallback(ProductListFilterAction.PriceFilterValidation(price))
                    }
                    wasFocused.value = focusState.isFocused
                }
                .semantics { accessibilityLabel?.let { contentDescription = it } },
            textStyle = typography.mText16,
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = if (isLowerPrice) ImeAction.Next else ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
        )
    }
}

/**
 * One selectable option row: a checkbox for multi-select filters or a radio button otherwise, an
 * optional colour swatch, the name and an optional count. Nothing is drawn when the option has no
 * name.
 */
@Composable
fun FilterItem(
    generic: ProductListFilterOption.Generic,
    multiSelect: Boolean,
    colour: String?,
    isSelected: Boolean,
    showCount: Boolean,
    onClick: () -> Unit
) {
    val name = generic.name ?: return
    val multiColourIdentifier = rememberSettingString("ProductListFiltersMultiColourIdentifier", "MULTICOLOUR")
    // The count text exists only when showCount is true and the option has a count; it is
    // recomputed when either changes.
    val count = remember(generic.count, showCount) { generic.count?.takeIf { showCount }?.toString() }
    // The accessibility text is built from the A11y setting with the count as {COUNT}, and is
    // empty when no count is shown.
    val countAccessibilityLabel = count?.let {
        rememberSettingString("A11yProductListFilterCount", replacements = persistentMapOf("{COUNT}" to it))
    }.orEmpty()

    // mergeDescendants makes the whole row one accessibility node carrying the checkbox or radio
    // role and the selected state.
    Row(
        modifier = Modifier
            .noRippleClickable { onClick() }
            .padding(vertical = 16.dp)
            .semantics(mergeDescendants = true) {
                role = if (multiSelect) Role.Checkbox else Role.RadioButton
                selected = isSelected
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (multiSelect) {
            true -> StandardCheckbox(isSelected, layoutPadding = PaddingValues(end = 12.dp))
            false -> StandardRadioButton(isSelected, padding = PaddingValues(end = 12.dp))
        }

        if (colour != null) {
            // Ordinary colour strings go through Color.parseColor, e.g. "#FF0000". The multicolour
            // identifier instead gets a transparent background filled with the multicolour image.
            // A 24dp box with 12dp corners draws the swatch as a circle.
            val swatchColour = (if (colour == multiColourIdentifier) null else colour)
                ?.let { ComposeColor(Color.parseColor(it)) }
            Box(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(24.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(swatchColour ?: colorResource(R.color.transparent))
            ) {
                if (colour == multiColourIdentifier) {
                    Image(
                        painter = painterResource(R.drawable.plp_filter_multicolour_swatch),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        Text(
            text = name,
            textAlign = TextAlign.Start,
            style = typography.mText16
        )

        // The count takes the rest of the row width after the name and uses the accessibility text
        // built above as its description.
        if (count != null) {
            Text(
                text = count,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp)
                    .semantics { contentDescription = countAccessibilityLabel },
                textAlign = TextAlign.Start,
                style = typography.xsText12.copy(color = colorResource(R.color.plp_filter_count))
            )
        }
    }
}

/**
 * Rounded, single-line, ellipsized label for a current choice, used in page headers and in
 * top-level rows.
 */
@Composable
fun SelectedFilterPill(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(end = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(R.color.plp_selected_filter_background))
            .padding(horizontal = 12.dp, vertical = 2.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.sTextBold14
    )
}
