/*
 * Renders the size-picking section of a product details screen: a header with the chosen size, an
 * optional warning and a stock count, then either a three-per-row grid of size cells or a
 * dropdown. ProductDetailsSizeSelector chooses between grid and dropdown, reports its own vertical
 * position through a callback, and turns a grid tap into a SizeSelected event. SizeSelectorGrid
 * lays out one SizeBlock per variant, and each block takes its colours from SelectorStyle based on
 * whether it is selected and in stock. In dropdown mode, bottomSheetCallback is handed on to
 * SelectorDropdown.
 */
@file:JvmName("ProductDetailsSizeSelectorKt")

package app.selectors

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.shop.productdetails.model.Variant
import app.productdetails.VariantSelectionType
import app.compose.extensions.noRippleClickable
import settings.compose.rememberSettingInt
import settings.compose.rememberSettingString
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.typography

@Composable
internal fun ProductDetailsSizeSelector(
    sizes: List<Variant>,
    selectedSize: Variant?,
    shouldShowWarning: Boolean,
    sizeSelectorTopYCoordCallback: (topYCoord: Float) -> Unit,
    callback: (event: ProductDetailsEvent) -> Unit,
    bottomSheetCallback: (event: ProductDetailsSection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // 5 is passed as the fallback when the setting gives no value.
    val labelLengthLimit: Int = rememberSettingInt(key = "ProductDetailsMaximumSizeLabelLength", 5)
    // Many sizes or long labels don't fit in the grid, so a dropdown is used instead
    val enableDropdown: Boolean = sizes.let {
        // More than 12 variants always switch to the dropdown, whatever the label lengths; for
        // example, 13 sizes give a dropdown.
        if (it.size > 12) return@let true
        // With the fallback limit of 5, one seven-character label is enough to force the dropdown.
        // Null labels count as length 0, so they never trigger it.
        return@let it.any { variant -> variant.label.orEmpty().length > labelLengthLimit }
    }
    val placeholderText: String = rememberSettingString(key = "PDPVariantPickerPlaceholderSize")

    Column(
        modifier = modifier.onGloballyPositioned {
            // The top Y in root coordinates is reported again each time the column is positioned,
            // so the caller gets fresh values after relayout.
            sizeSelectorTopYCoordCallback(it.positionInRoot().y)
        },
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val title: String = rememberSettingString(key = "PDPSelectedSizeTitle")
        // When no warning should be shown, null is passed as the error.
        val errorText: String? = rememberSettingString(key = "PDPSizeSelectorErrorMessage").takeIf { shouldShowWarning }
        // The hint is the selected label if it is not blank. Otherwise the placeholder is used
        // only in grid mode; in dropdown mode the hint is null, because the dropdown's own label
        // already shows the placeholder.
        SelectorHeader(
            label = title,
            hint = selectedSize?.label?.takeIf { it.isNotBlank() }
                ?: placeholderText.takeIf { !enableDropdown },
            error = errorText,
            stockCount = selectedSize?.stockCount,
            testTag = "PDP_SELECTED_SIZE_HEADER"
        )

        // With zero or one variant, neither grid nor dropdown is drawn, and only the header
        // remains.
        if (sizes.size > 1) {
            if (enableDropdown) {
                SelectorDropdown(
                    dropdownLabel = selectedSize?.label?.takeIf { it.isNotBlank() } ?: placeholderText,
                    variantSelectionType = VariantSelectionType.SIZE,
                    enabled = sizes.size > 1,
                    bottomSheetCallback = bottomSheetCallback,
                    modifier = Modifier.testTag("PDP_SIZE_DROPDOWN"),
                    testTag = "PDP_SIZE_DROPDOWN_LABEL"
                )
            } else {
                // A tapped variant is wrapped in a SizeSelected event and sent through the shared
                // callback.
                SizeSelectorGrid(
                    sizes = sizes,
                    selectedSize = selectedSize,
                    onSizeSelected = { variant ->
                        callback(ProductDetailsEvent.UiEvent.SizeSelected(variant))
                    }
                )
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RowScope.SizeBlock(
    variant: Variant,
    isSelected: Boolean,
    isAvailable: Boolean,
    onSizeSelected: (Variant) -> Unit,
) {
    // The style is picked from the two flags alone, so every cell with the same flags looks the
    // same.
    val theme: SelectorStyle = SelectorStyle.getTheme(isSelected, isAvailable)
    // The colour is resolved here, not inside drawBehind, because colorResource must be called
    // during composition. A null value means no strike line.
    val strikeThroughColour: Color? = theme.strikeThroughColour?.let { colorResource(id = it) }
    Box(
        modifier = Modifier.testTag("PDP_SIZE_CELL")
            .semantics { testTagsAsResourceId = true }
            .weight(1f)
            .background(color = colorResource(id = theme.backgroundColour))
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = colorResource(id = theme.borderColour)
                )
            )
            .noRippleClickable(enabled = !isSelected) {
                // Clicks are disabled only on the selected cell, so tapping the current size sends
                // nothing. Out-of-stock cells still send a selection.
                onSizeSelected(variant)
            }
            .drawBehind {
                strikeThroughColour?.also {
                    // The line runs diagonally from the bottom-left to the top-right corner of the
                    // cell.
                    drawLine(
                        color = it,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, 0f)
                    )
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = variant.label.orEmpty(),
            modifier = Modifier.testTag("PDP_SIZE_CELL_LABEL")
                .align(alignment = Alignment.Center)
                .padding(horizontal = 0.dp, vertical = 12.dp),
            style = (if (isSelected) typography.mTextBold16 else typography.mText16)
                .copy(color = colorResource(id = theme.textColour)),
        )
        // The bell icon is drawn in the top-right corner only when the chosen style has an icon
        // colour.
        theme.iconColour?.also {
            Icon(
                painterResource(id = R.drawable.icn_notification_bell),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .padding(4.dp),
                tint = colorResource(id = it)
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SizeSelectorGrid(
    sizes: List<Variant>,
    selectedSize: Variant?,
    onSizeSelected: (Variant) -> Unit,
) {
    // Rows hold at most three cells, and weight(1f) in SizeBlock shares each row's width among its
    // cells. For example, seven sizes give rows of 3, 3 and 1, and the single last cell spans the
    // whole row.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 3
    ) {
        sizes.forEach {
            SizeBlock(
                variant = it,
                isSelected = it == selectedSize,
                isAvailable = it.inStock,
                onSizeSelected = onSizeSelected
            )
        }
    }
}
