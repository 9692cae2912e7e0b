/*
 * Shows a brand list split by header rows, with a category selector above it and a drag scrollbar
 * beside it that pops up a letter bubble while the bar is dragged. BrandsAToZUI holds the shared
 * state: scroll index, track height, bubble visibility and text, and the filter row's height. The
 * child composables report changes back through BrandsAToZAction values, and the parent turns them
 * into one position that both the thumb and the bubble use. The scroll index comes either from
 * dragging the bar, which also scrolls the list, or from the user scrolling the list itself.
 * Tapping the filter row opens a category picker dialog, and a new item list scrolls everything
 * back to the top.
 */
package app.ui.components

import app.compose.extensions.noRippleClickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onLayoutRectChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norralix.android.R
import com.norralix.android.shop.brands.model.BrandData
import com.norralix.android.shop.brands.model.BrandsAToZCategory
import brands.atoz.BrandsAToZItem
import brands.atoz.BrandsAToZUIState
import brands.atoz.BrandsAToZAction
import settings.compose.rememberSettingString
import kotlinx.coroutines.launch
import settings.NNSettingsString
import views.composable.Progress
import app.theme.sDisplay24
import app.theme.avalonDemi16
import app.theme.avalonDemi14
import app.theme.avalonBook16
import app.theme.avalonBook14
import app.dialog.DialogController
import app.compose.extensions.pxToDp

/**
 * actionCallback receives the brand's action string from a tapped row, and onCategoryClicked
 * receives only a real pick, never a cancelled dialog.
 */
@Composable
fun BrandsAToZUI(
    uiState: BrandsAToZUIState,
    actionCallback: (String) -> Unit,
    onCategoryClicked: (BrandsAToZCategory) -> Unit,
) {
    val density = LocalDensity.current
    // A letter is shown in the bubble only if this setting string contains it; anything else shows
    // the notValidString label.
    val validChars = rememberSettingString("BrandsValidChars")
    val notValidString = rememberSettingString("BrandsNotValidLabel")

    val listState = rememberLazyListState()

    // The count is derived from the list's layout, so it is read again whenever the visible rows
    // change, but it only affects the thumb when bubblePosition is recomputed.
    val visibleItemCount by remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.size } }
    var bubbleIsVisible by remember { mutableStateOf(false) }
    // The filter row's height in pixels, used to push the bubble down below the filter row,
    // because the bubble is placed relative to the outer Box.
    var categoryFiltersHeight by remember { mutableIntStateOf(0) }
    // The usable track length in pixels as reported by the scroll bar (its height minus two handle
    // heights); it stays 0 until the bar is laid out, so the thumb sits at the top until then.
    var barHeight by remember { mutableFloatStateOf(0f) }
    var scrollIndex by remember { mutableIntStateOf(0) }
    // Recomputed only when scrollIndex changes, so a new barHeight or item count shows up on the
    // next index change. The fraction is index over the scrollable range. For example, with 100
    // items and 10 visible, index 45 gives 45 / 90 = 0.5, so the thumb sits halfway down the bar.
    // The range is at least 1, so an empty list or one that fits on the screen puts the thumb at
    // the top rather than dividing 0 by 0.
    val bubblePosition by remember(scrollIndex) {
        mutableFloatStateOf(
            barHeight * (scrollIndex.toFloat() / (uiState.items.size - visibleItemCount).coerceAtLeast(1)).coerceIn(0f, 1f)
        )
    }
    // The bubble starts with the fallback label until the first index change supplies a letter.
    var bubbleText by remember { mutableStateOf(notValidString) }
    // Set to true by the filter row and cleared by the dialog callback, whether a category was
    // picked or the dialog was cancelled.
    var showCategories by remember { mutableStateOf(false) }

    Box(modifier = Modifier.testTag("BrandsAToZUI")) {
        Column(
            modifier = Modifier
                .testTag("BrandsAToZUI")
                .fillMaxSize(),
        ) {
            BrandsAToZCategoryFilters(
                uiState = uiState,
                onHeightChanged = { categoryFiltersHeight = it },
                onCategoryClicked = { showCategories = true },
            )
            BrandsAToZCategoryItems(
                uiState = uiState,
                listState = listState,
                thumbOffset = bubblePosition,
                density = density,
                onAction = { action ->
                    when (action) {
                        is BrandsAToZAction.BrandClicked -> actionCallback(action.name)
                        is BrandsAToZAction.DraggingChanged -> bubbleIsVisible = action.isDragging
                        is BrandsAToZAction.ScrollBarHeightChanged -> barHeight = action.height
                        is BrandsAToZAction.ScrollIndexChanged -> {
                            // This one index drives both the thumb and the bubble, whether it came
                            // from a bar drag or from scrolling the list.
                            scrollIndex = action.index
                            // The bubble shows the first letter of the item, or the fallback label
                            val letter = when (val item = uiState.items.getOrNull(action.index)) {
                                is BrandsAToZItem.Header -> item.title
                                is BrandsAToZItem.Brand -> item.brand.name
                                // An index outside the list gives an empty string, which falls
                                // through to the fallback label below.
                                null -> ""
                            }.take(1).uppercase()
                            // For example, a brand named "adidas" gives "A", which is shown if
                            // validChars contains "A"; a name starting with a digit that is
                            // missing from validChars shows notValidString.
                            bubbleText =
                                if (letter.isNotEmpty() && validChars.contains(letter)) letter else notValidString
                        }
                        // Errors come from the view model, not from the list.
                        BrandsAToZAction.Error -> Unit
                    }
                },
            )
        }

        // The bubble is drawn in the outer Box after the column, so it overlaps the list instead
        // of taking layout space, and it uses the same bubblePosition as the thumb.
        BrandsAToZScrollBubble(
            text = bubbleText,
            isVisible = bubbleIsVisible,
            yOffset = bubblePosition,
            categoryFiltersHeight = categoryFiltersHeight,
            density = density,
        )

        if (uiState.isLoading) {
            Progress()
        }

        // The picker stays composed while the flag is true; the callback clears the flag before
        // passing on a non-null pick.
        if (showCategories) {
            ShowCategories(
                uiState = uiState,
                onCategoryClicked = { category ->
                    showCategories = false
                    if (category != null) {
                        onCategoryClicked(category)
                    }
                },
            )
        }
    }

    // Reset the scroll position when the items change
    LaunchedEffect(uiState.items) {
        // This runs on first composition and on every new items list, so a category change starts
        // at the top.
        listState.scrollToItem(0)
        // Setting the index directly moves the thumb back to the top; bubbleText keeps its last
        // value until the next index change.
        scrollIndex = 0
    }
}

/**
 * The whole bordered row is one tap target that opens the picker, and it reports its height so the
 * bubble can be offset below it.
 */
@Composable
fun BrandsAToZCategoryFilters(
    uiState: BrandsAToZUIState,
    onHeightChanged: (Int) -> Unit,
    onCategoryClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("BrandsAToZCategoryFilters")
            .onLayoutRectChanged { bounds -> onHeightChanged(bounds.height) }
            .padding(horizontal = 12.dp, vertical = 14.dp)
            .border(width = 1.dp, color = colorResource(id = R.color.background_grey))
            .noRippleClickable { onCategoryClicked() }
            .padding(vertical = 13.dp)
            .semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = rememberSettingString("BrandsViewLabel"), style = MaterialTheme.typography.avalonBook16)
        // With no selected category, the "AllBrandsTitle" setting is shown next to the view label.
        Text(
            text = uiState.selectedCategory?.name ?: rememberSettingString("AllBrandsTitle"),
            style = MaterialTheme.typography.avalonDemi16,
        )
    }
}

/**
 * One brand row whose tap passes the brand's action string, not its name, to actionCallback.
 */
@Composable
fun BrandsAToZCategoryItem(data: BrandData, actionCallback: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("BrandsAToZCategoryItem")
            // The row reports the brand's action (see BrandsAToZAction.BrandClicked); without one a tap does nothing.
            .noRippleClickable { data.action?.let { actionCallback(it) } }
            .semantics(mergeDescendants = true) { testTag = "BrandsAToZCategoryItem" },
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = data.name,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("BrandsAToZCategoryItem")
                .padding(start = 32.dp, top = 16.dp, end = 8.dp, bottom = 16.dp),
            style = MaterialTheme.typography.avalonBook14,
        )

        // Each brand row ends with a 1dp divider; header rows have none.
        Divider(color = colorResource(id = R.color.cell_divider), thickness = 1.dp)
    }
}

/**
 * Puts the list and the scroll bar side by side; the list takes all width left after the 26dp bar,
 * and both share listState so the bar can scroll the list.
 */
@Composable
fun BrandsAToZCategoryItems(
    uiState: BrandsAToZUIState,
    listState: LazyListState,
    thumbOffset: Float,
    density: Density,
    onAction: (BrandsAToZAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .testTag("BrandsAToZCategoryItems"),
    ) {
        LazyColumn(
            modifier = Modifier
                .testTag("BrandsAToZCategoryItems")
                .fillMaxHeight()
                .weight(1f)
                .semantics(mergeDescendants = true) { testTag = "BrandsAToZCategoryItems" },
            state = listState,
            contentPadding = PaddingValues(bottom = pxToDp(WindowInsets.navigationBars.getBottom(density))),
        ) {
            // Items are a mix of headers and brands in display order, so a list index here is the
            // same index the scroll bar and bubble use.
            items(uiState.items) { item ->
                when (item) {
                    is BrandsAToZItem.Header -> BrandsAToZHeaderItem(item.title)
                    is BrandsAToZItem.Brand -> BrandsAToZCategoryItem(item.brand) {
                        onAction(BrandsAToZAction.BrandClicked(it))
                    }
                }
            }
        }

        // thumbOffset comes from the parent, not from listState, so the thumb moves only when the
        // parent's scrollIndex changes.
        BrandsAToZScrollBar(
            uiState = uiState,
            listState = listState,
            density = density,
            thumbOffset = thumbOffset,
            onBubble = onAction,
        )
    }

    // Keyed on listState, so the collector lives as long as that state and is not restarted on
    // recomposition; it calls the latest onAction, which sees the current items.
    val currentOnAction by rememberUpdatedState(onAction)
    // Keyed on listState, so the collector lives as long as that state and is not restarted on
    // recomposition.
    LaunchedEffect(listState) {
        // The flow emits each time the first visible index changes.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { index ->
                if (listState.isScrollInProgress) {
                    // Only changes made while a scroll is in progress are reported; changes made
                    // while no scroll is running leave the parent's index alone.
                    currentOnAction(BrandsAToZAction.ScrollIndexChanged(index))
                }
            }
    }
}

@Composable
fun BrandsAToZHeaderItem(headerText: String) {
    Text(
        text = headerText,
        modifier = Modifier
            .testTag("BrandsAToZHeaderItem")
            .padding(start = 16.dp, top = 26.dp, end = 16.dp, bottom = 4.dp)
            .semantics(mergeDescendants = true) { testTag = "BrandsAToZHeaderItem" },
        style = MaterialTheme.typography.avalonDemi14,
    )
}

/**
 * A 26dp touch strip holding a thin track and a thumb; vertical drags on it are turned into list
 * indices that scroll the list and update the parent.
 */
@Composable
fun BrandsAToZScrollBar(
    uiState: BrandsAToZUIState,
    listState: LazyListState,
    density: Density,
    thumbOffset: Float,
    onBubble: (BrandsAToZAction) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // This local copy of the track length is what the drag mapping uses; the parent keeps its own
    // copy for placing the thumb.
    var barHeight by remember { mutableFloatStateOf(0f) }
    // One handle's length in pixels, matching the track's 16dp vertical padding at each end.
    val handleHeight = with(density) { 16.dp.toPx() }

    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(26.dp)
            .testTag("BrandsAToZScrollBar")
            .onLayoutRectChanged { bounds ->
                barHeight = bounds.height - handleHeight * 2
                onBubble(BrandsAToZAction.ScrollBarHeightChanged(barHeight))
            }
            .pointerInput(uiState.items) {
                detectVerticalDragGestures(
                    onDragStart = { onBubble(BrandsAToZAction.DraggingChanged(true)) },
                    onDragEnd = { onBubble(BrandsAToZAction.DraggingChanged(false)) },
                    onVerticalDrag = { change, _ ->
                        // Maps the drag position on the bar to a list index
                        val fraction = ((change.position.y - handleHeight) / barHeight).coerceIn(0f, 1f)
                        val index = (fraction * uiState.items.lastIndex).toInt().coerceAtLeast(0)
                        onBubble(BrandsAToZAction.ScrollIndexChanged(index))
                        coroutineScope.launch { listState.scrollToItem(index) }
                    },
                )
            }
            .clearAndSetSemantics { },
        contentAlignment = Alignment.TopCenter,
    ) {
        // The visible track is a 2dp line inset 16dp at top and bottom, matching handleHeight.
        Box(
            modifier = Modifier
                .testTag("BrandsAToZScrollBar")
                .fillMaxHeight()
                .padding(vertical = 16.dp)
                .width(2.dp)
                .background(colorResource(id = R.color.button_background_disabled_grey)),
        )

        // The thumb is 32dp tall and offset from the bar's top by thumbOffset pixels, which runs
        // from 0 to the track length.
        Box(
            modifier = Modifier
                .testTag("BrandsAToZScrollBar")
                .offset(y = with(density) { thumbOffset.toDp() })
                .size(width = 6.dp, height = 32.dp)
                .background(colorResource(id = R.color.background_black)),
        )
    }
}

/**
 * Draws a 48dp rounded bubble holding one letter or the fallback label, drawn only while the bar
 * is being dragged.
 */
@Composable
fun BrandsAToZScrollBubble(
    text: String,
    isVisible: Boolean,
    yOffset: Float,
    categoryFiltersHeight: Int,
    density: Density,
) {
    // Window width in dp, used to place the bubble near the right edge.
    val screenWidth = pxToDp(LocalWindowInfo.current.containerSize.width)

    // Remembered with no key, so it is computed on first composition and kept; 74dp back from the
    // right edge puts the 48dp bubble to the left of the 26dp bar.
    val xOffsetState by remember { mutableStateOf(screenWidth - 74.dp) }
    // Recomputed only when yOffset changes. For example, at density 2 with a 100px filter row and
    // yOffset 200px, (100 + 200) / 2 = 150dp, minus 16dp gives 134dp.
    val yOffsetState by remember(yOffset) {
        mutableStateOf(with(density) { (categoryFiltersHeight + yOffset).toDp() } - 16.dp)
    }

    if (isVisible) {
        Box(
            modifier = Modifier
                .testTag("BrandsAToZScrollBubble")
                .offset(x = xOffsetState, y = yOffsetState)
                .size(48.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 24.dp,
                        topEnd = 24.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 24.dp,
                    )
                )
                .background(colorResource(id = R.color.background_black))
                .semantics(mergeDescendants = true) { testTag = "BrandsAToZScrollBubble" },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.sDisplay24.copy(
                    color = colorResource(id = R.color.textview_white),
                    lineHeight = 24.sp,
                ),
            )
        }
    }
}


/**
 * Opens a single-choice dialog of category names and reports the chosen category, or null when the
 * dialog is cancelled.
 */
@Composable
fun ShowCategories(
    uiState: BrandsAToZUIState,
    onCategoryClicked: (BrandsAToZCategory?) -> Unit
) {
    val categories = uiState.categories

    // Names are rebuilt only when the categories list changes, and their order matches categories,
    // so a dialog index maps straight back.
    val categoryNames = remember(categories) { categories.map { it.name } }
    val currentCategoryName = uiState.selectedCategory?.name

    // With no selection, or a name that is not found, indexOfFirst gives -1, which is raised to 0,
    // so the first category is marked.
    val selectedIndex =
        categoryNames.indexOfFirst { it == currentCategoryName }.coerceAtLeast(0)

    // The cancel listener passes null, which the parent uses only to close the picker without
    // changing the category.
    val dialogBuilder: DialogController = DialogController(null)
        .setTitle(NNSettingsString("CategoryPickerTitle"))
        .setListItems(categoryNames, selectedIndex) { index -> onCategoryClicked(categories[index]) }
        .setCanCancel(true)
        .setOnCancelListener { onCategoryClicked(null) }

    // The dialog is built and shown on every composition of this function, which happens while the
    // parent's showCategories flag is true.
    dialogBuilder.showCompose()
}
