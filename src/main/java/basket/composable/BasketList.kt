/*
 * Builds the basket screen as one vertical column: an optional banner at the top, then a lazy list
 * of the basket's products followed by the order summary and the informative rows. BasketList
 * takes a BasketUiState and three callbacks and only routes them on. Row-level actions and
 * deletions go to callback. Sheet requests go to bottomSheetCallback. The animated banner's string
 * action goes to actionCallback. BasketBanner is the static black strip that is shown when the
 * basket carries the designer-preview qualifier.
 */
package basket.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.ui.lambdas.BasketUiState
import app.util2.orFalse
import com.norralix.android.basket.BasketAction
import com.norralix.android.basket.BasketCallback
import settings.compose.rememberSettingString
import views.composable.AnimatedInfoBanner
import swipe.SwipeToDeleteItem
import app.ui.TagModifier
import app.theme.avalonDemi14
import app.theme.typography

/**
 * Keeps no state of its own, so whatever is shown is recomputed from basketUIState and
 * showAnimatedInfoBanner on each recomposition.
 */
@Composable
fun BasketList(
    basketUIState: BasketUiState,
    showAnimatedInfoBanner: Boolean,
    callback: (BasketAction) -> Unit,
    bottomSheetCallback: (BasketCallback) -> Unit,
    actionCallback: (String) -> Unit
) {
    // The outer column and the inner LazyColumn carry the same "BasketList" tag.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.then(TagModifier.of("BasketList")).fillMaxWidth()
    ) {
        // At most one banner is shown: when the designer-preview qualifier and
        // showAnimatedInfoBanner are both set, only BasketBanner appears, and with neither set no
        // banner is drawn.
        when {
            basketUIState.basket?.showDesignerPreviewQualifier.orFalse() -> {
                BasketBanner()
            }
            showAnimatedInfoBanner -> {
                AnimatedInfoBanner(actionCallback)
            }
        }
        // The 30.dp bottom padding keeps the last informative row clear of the screen edge.
        // Products come first in basket order, and the summary and informative items always
        // follow, even when the basket has no items.
        LazyColumn(
            contentPadding = PaddingValues(bottom = 30.dp),
            modifier = Modifier.then(TagModifier.of("BasketList")).fillMaxWidth(),
            content = {
                itemsIndexed(
                    items = basketUIState.basket?.items.orEmpty(),
                    // Keyed by the line's id, so a row's swipe state stays with its product when
                    // a line above it is deleted.
                    key = { index, product -> product.orderItemId ?: index }
                ) { index, product ->
                    if (index != 0) {
                        // Drawn above every row except the first, so the divider only separates
                        // products: three products give two dividers and none above the first
                        // card.
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth(),
                            color = colorResource(id = R.color.basket_footer_divider),
                            thickness = 1.dp
                        )
                    }
                    // A swipe sends DeleteItem for this row's product. The card gets the onDelete
                    // lambda handed over by SwipeToDeleteItem rather than calling callback itself.
                    // The swipe state is not saved, so a line that comes back under the same key
                    // (an undone delete) starts in place instead of swiped away again.
                    CompositionLocalProvider(LocalSaveableStateRegistry provides null) {
                        // A product line with no orderItemId falls back to its list index as the
                        // key.
                        SwipeToDeleteItem(
                            onDelete = { callback(BasketAction.DeleteItem(product)) },
                            content = { onDelete ->
                                BasketProductCard(
                                    item = product,
                                    callback = callback,
                                    onDelete = onDelete,
                                    bottomSheetCallback = bottomSheetCallback
                                )
                            }
                        )
                    }
                }
                // The order summary and the informative rows (gift options, delivery, returns,
                // ...) follow the products.
                item { BasketOrderSummaryUI(basketUIState, callback) }
                item { BasketInformativeComponents(basketUIState, bottomSheetCallback) }
            },
        )
    }
}

/**
 * Full-width black strip with its single line of white text centred both ways.
 */
@Composable
fun BasketBanner() {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .then(TagModifier.of("BasketBanner"))
            .fillMaxWidth()
            .background(colorResource(R.color.background_black))
    ) {
        // The banner text comes from the "DesignerPreviewBagPromotionBannerText" setting.
        Text(
            text = rememberSettingString("DesignerPreviewBagPromotionBannerText"),
            style = typography.avalonDemi14.copy(color = colorResource(R.color.textview_title_white)),
            modifier = Modifier
                .then(TagModifier.of("BasketBanner"))
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }
}
