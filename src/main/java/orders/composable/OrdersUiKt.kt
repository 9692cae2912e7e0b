/*
 * Renders the orders screen from an OrdersUIState. While loading it shows only a spinner;
 * otherwise it shows a column with an optional filter dropdown above an area that holds either the
 * order list or an empty-state layout. Picking a dropdown entry passes the matching
 * OrderFilterMode to dropdownCallback, and the list hands callback to every OrderItem. All visible
 * labels come from setting keys resolved through rememberSettingString.
 */
@file:JvmName("OrdersUiKt")

package orders.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import animation.ManagedAnimations
import app.orders.OrderFilterMode
import app.orders.OrdersUIState
import com.norralix.android.R
import com.norralix.android.orders.model.Order
import app.compose.extensions.pxToDp
import app.ui.ModifierTag
import settings.compose.rememberSettingString
import app.theme.AppTypography as Typography
import app.theme.avalonDemi18
import app.theme.dinNextMedium16
import views.composable.Spinner
import views.composable.StandardDropdownMenu

/**
 * When isLoading is true, Spinner replaces the whole column, so neither the dropdown nor the list
 * is composed.
 */
@Composable
internal fun OrdersUI(ordersUIState: OrdersUIState, callback: (String) -> Unit, dropdownCallback: (OrderFilterMode) -> Unit) = if (ordersUIState.isLoading) Spinner() else Column(
    modifier = Modifier.then(ModifierTag.of("OrdersUI")).background(colorResource(id = R.color.orders_background)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    with(ordersUIState) {
        if (dropdownOptions.isNotEmpty()) {
            // If orderFilterMode is not among dropdownOptions, the label falls back to ALL's
            // setting. For example, options [THIRTY_DAYS, SIX_MONTHS] with mode ALL show the ALL
            // label even though ALL is not a listed item.
            val selectedOption = rememberSettingString((dropdownOptions.find { it == orderFilterMode } ?: OrderFilterMode.ALL).setting)

            // itemSelectedIndex maps the chosen index back into dropdownOptions, so the items list
            // must keep the same order as dropdownOptions; choosing index 1 sends
            // dropdownOptions[1].
            StandardDropdownMenu(
                items = dropdownOptions.map { rememberSettingString(it.setting) },
                selectedText = selectedOption,
                itemSelectedIndex = { dropdownCallback(dropdownOptions[it]) },
                modifier = Modifier.then(ModifierTag.of("OrdersUI")).padding(16.dp),
                menuOffsetY = (-20).dp,
                textStyle = Typography.dinNextMedium16,
                backgroundColor = Color.White,
                shape = RoundedCornerShape(8.dp),
                textColor = R.color.orders_dropdown_text_colour_unselected
            )
        }

        // weight(1f) gives this box the height left over after the dropdown, so the list or the
        // empty layout fills the rest of the column whether or not the dropdown is present.
        Box(modifier = Modifier.then(ModifierTag.of("OrdersUI")).weight(1f), contentAlignment = Alignment.TopStart) {
            if (orders.isNotEmpty()) {
                OrdersList(orders, callback)
            } else {
                OrdersEmptyLayout(orderFilterMode)
            }
        }
    }
}

/**
 * Fills the box and centres the animation and title both ways on a white background.
 */
@Composable
private fun OrdersEmptyLayout(orderFilterMode: OrderFilterMode) = Column(
    modifier = Modifier.then(ModifierTag.of("OrdersEmptyLayout")).fillMaxSize().background(colorResource(id = R.color.background_white)),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    ManagedAnimations.ManagedLottie("EmptyBasketAnimation",
        modifier = Modifier.then(ModifierTag.of("OrdersEmptyLayout")).size(458.pxToDp())
    )

    // Because this when is an expression with no else branch, it must name every OrderFilterMode.
    // Adding a mode therefore needs a new key here; SIX_MONTHS, for example, resolves
    // "OrderSortModeSixMonthEmptyLabelTitle".
    Text(text = rememberSettingString(when (orderFilterMode) {
        OrderFilterMode.THIRTY_DAYS -> "OrderSortModeLastMonthEmptyLabelTitle"
        OrderFilterMode.SIX_MONTHS -> "OrderSortModeSixMonthEmptyLabelTitle"
        OrderFilterMode.ALL -> "OrderSortModeAllEmptyLabelTitle"
    }), modifier = Modifier.padding(top = 8.dp, bottom = 120.dp), textAlign = TextAlign.Center, style = Typography.avalonDemi18)
}

@Composable
private fun OrdersList(orders: List<Order>, callback: (String) -> Unit) {
    // Rows are composed lazily with 24dp between them, and each row is full width. The bottom
    // padding is 18dp plus the navigation bar inset, which is read in pixels and converted by
    // pxToDp. With no navigation bar the padding is exactly 18dp.
    LazyColumn(
        modifier = Modifier,
        // The bottom padding also clears the navigation bar
        contentPadding = PaddingValues(top = 18.dp, start = 16.dp, end = 16.dp, bottom = 18.dp + WindowInsets.navigationBars.getBottom(LocalDensity.current).pxToDp()),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        content = { items(orders) { order -> OrderItem(Modifier.fillMaxWidth(), order, callback) } }
    )
}
