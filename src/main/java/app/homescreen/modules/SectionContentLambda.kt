package app.homescreen.modules

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.views.model.personalisation.PersonalisationCriteria
import app.productdetails.ProductDetailsUiState
import app.selectors.ProductDetailsQuantitySelector
import app.util2.orFalse
import app.util2.orZero
import shop.productdetails.composable.PersoGiftingFields
import kotlin.math.min

/**
 * Content of the quick links flow row. When two columns are shown and the number of links is odd,
 * the last link is followed by a weighted spacer so it keeps the width of a single column.
 */
@OptIn(ExperimentalLayoutApi::class)
internal fun quickLinksRowContent(
    state: QuickLinksModuleViewModel.UiState,
    onLinkClick: (IndexedValue<FeatureLink>) -> Unit,
    columns: Int,
    rowHeight: MutableIntState
): @Composable FlowRowScope.() -> Unit = {
    state.links.forEachIndexed { index, (link, style) ->
        QuickLinkItem(
            link.text,
            style,
            state,
            rowHeight.intValue,
            { height: Int -> rowHeight.intValue = maxOf(rowHeight.intValue, height) },
            { onLinkClick(IndexedValue(index, link)) }
        )
        // Example: five links in two columns leave link five alone on the last row, and the spacer
        // fills the other half so it stays one column wide. An even count, or a single column,
        // adds no spacer.
        if (index == state.links.lastIndex && columns == 2 && state.links.size % 2 != 0) {
            Spacer(Modifier.weight(1f))
        }
    }
}

/** Content shown while the personalisation gifting options are visible. */
internal fun persoGiftingContent(
    maxLength: Int,
    message: String,
    onMessageChange: (String) -> Unit,
    criteria: MutableState<PersonalisationCriteria?>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    PersoGiftingFields(maxLength, message, criteria.value?.mandatory.orFalse(), onMessageChange)
}

/**
 * Quantity selector content. The selected quantity is capped by [maxQuantity] (1 when unknown)
 * once a variant is selected, and never shown below 1.
 */
internal fun quantitySelectorContent(
    state: ProductDetailsUiState,
    onQuantityChange: (Int) -> Unit,
    maxQuantity: Int?,
    quantityLimit: Int
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val selectedQuantity = (if (state.selectedVariant != null) min(state.selectedQuantity, maxQuantity ?: 1) else null)
        .orZero()
        .coerceAtLeast(1)
    val selectableQuantity = min(maxQuantity.orZero(), quantityLimit)
    val selectedVariant: Variant? = state.selectedVariant
    ProductDetailsQuantitySelector(
        selectedQuantity,
        onQuantityChange,
        selectableQuantity,
        selectedVariant?.stockCount
    )
}
