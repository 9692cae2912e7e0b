/*
 * Draws the colour part of the product page's variant picker. ProductDetailsColourSelector draws
 * the header, then chooses by colour count. With none or one colour it shows only the header. With
 * 2 to 12 it shows a scrolling row of ColourSwatchItem swatches whose taps reach callback as
 * ColourSelected events. With 13 or more it shows the dropdown, which reports through
 * bottomSheetCallback instead.
 */
@file:JvmName("ProductDetailsColourSelectorKt")

package app.selectors

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.productdetails.VariantSelectionType
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.Variant
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingString
import settings.compose.rememberSettingUrl
import views.composable.ColourSwatch

/**
 * Colour picker of the product page: a header with the selected colour, then a row of swatches, or
 * a dropdown that opens the colour bottom sheet when there are too many colours for the row.
 */
@Composable
fun ProductDetailsColourSelector(
    colourList: List<Colour>,
    selectedColour: Colour?,
    selectedVariant: Variant?,
    divisionName: String?,
    callback: (ProductDetailsEvent) -> Unit,
    bottomSheetCallback: (ProductDetailsSection) -> Unit,
) {
    // Same limit as the size grid: more than 12 colours switch to the dropdown
    val enableDropdown = colourList.size > 12
    // Remembered here and passed to the row, so the row's scroll offset survives recomposition
    // when the selection changes.
    val listState = rememberLazyListState()

    Column(
        modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The stock count is shown here only when the colour is the variant (no size to pick);
        // otherwise the size header shows it.
        SelectorHeader(
            label = rememberSettingString(key = "PDPSelectedColourTitle"),
            hint = selectedColour?.label?.takeIf { it.isNotBlank() && !enableDropdown },
            stockCount = selectedVariant?.stockCount?.takeIf { selectedColour?.variants?.size == 1 },
            testTag = "PDP_SELECTED_COLOUR_HEADER"
        )

        if (colourList.size > 1) {
            // In dropdown mode the header hint is blanked, since the dropdown label already names
            // the selected colour.
            if (enableDropdown) {
                ProductDetailsColourSelectionDropdown(colourList, selectedColour, bottomSheetCallback)
            } else {
                ProductDetailsColourSelectionRow(colourList, selectedColour, listState) { colour ->
                    callback(ProductDetailsEvent.UiEvent.ColourSelected(colour))
                }
            }
        }
    }
}

/**
 * The caller owns listState and the selection; a tap is only reported, so the highlight moves once
 * a new selectedColour is passed in.
 */
@Composable
fun ProductDetailsColourSelectionRow(
    colours: List<Colour>,
    selectedColour: Colour?,
    listState: LazyListState,
    onColourSelected: (Colour) -> Unit,
) {
    LazyRow(
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.testTag("PDP_COLOUR_ROW")
    ) {
        // No item keys are given, so items are tracked by position. Selection uses Colour's
        // equality with selectedColour, and a null selectedColour highlights none.
        items(colours) { colour ->
            ColourSwatchItem(colour, colour == selectedColour, Modifier, onColourSelected)
        }
    }
}

@Composable
fun ColourSwatchItem(
    colour: Colour,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onColourSelected: (Colour) -> Unit,
) {
    // The swatch URL comes from the ProductDetailsSwatchURL setting, with {IMAGEID} replaced by the
    // colour's swatch code.
    val url = rememberSettingUrl(key = "ProductDetailsSwatchURL", settingsNamespace = persistentMapOf("{IMAGEID}" to colour.image.swatchCode))
    // The theme depends on selection and stock together; its borderColour is a colour resource,
    // drawn below as a 1dp border.
    val theme = SelectorStyle.getTheme(isSelected, colour.inStock)
    // enabled is false on the selected swatch, so tapping the current colour raises no second
    // event.
    Box(
        modifier = modifier
            .testTag("PDP_COLOUR_SWATCH")
            .size(48.dp)
            .border(BorderStroke(width = 1.dp, color = colorResource(id = theme.borderColour)))
            .noRippleClickable(enabled = !isSelected) { onColourSelected(colour) },
        contentAlignment = Alignment.Center
    ) {
        // A missing URL is passed as an empty string; the second argument is true for an
        // out-of-stock colour.
        ColourSwatch(url.orEmpty(), !colour.inStock, PaddingValues(4.dp))
    }
}

@Composable
fun ProductDetailsColourSelectionDropdown(
    colours: List<Colour>,
    selectedColour: Colour?,
    bottomSheetCallback: (ProductDetailsSection) -> Unit,
) {
    // With no selected colour the swatch code is empty and the URL is still built, but
    // colourSwatch below gets null.
    val url = rememberSettingUrl(key = "ProductDetailsSwatchURL", settingsNamespace = persistentMapOf("{IMAGEID}" to selectedColour?.image?.swatchCode.orEmpty()))
    // Reached from ProductDetailsColourSelector only with more than 12 colours, so enabled is true
    // there. stockCount is the selected colour's variantStockCount, not a variant's.
    SelectorDropdown(
        dropdownLabel = selectedColour?.label.orEmpty(),
        variantSelectionType = VariantSelectionType.COLOUR,
        enabled = colours.size > 1,
        bottomSheetCallback = bottomSheetCallback,
        modifier = Modifier.testTag("PDP_COLOUR_DROPDOWN"),
        stockCount = selectedColour?.variantStockCount,
        colourSwatch = url.takeIf { selectedColour != null },
        testTag = "PDP_COLOUR_DROPDOWN_LABEL"
    )
}
