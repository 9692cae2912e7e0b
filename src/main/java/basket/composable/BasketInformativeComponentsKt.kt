/*
 * Renders the basket's informative header rows inside a column with 16dp horizontal padding,
 * followed by one divider. The rows come from a remote-config map of keys to country lists. Only
 * keys whose list is empty or contains the current country are kept. Each kept key chooses a click
 * callback, a test tag, a title setting key and an optional subtitle. Tapping a row hands its
 * callback to bottomSheetCallback.
 */
@file:JvmName("BasketInformativeComponentsKt")

package basket.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.currency.CountryManager
import app.mapping.RemoteConfig
import settings.NNSettingsString
import views.composable.InfoUIHeader
import app.ui.lambdas.BasketUiState
import com.norralix.android.R
import com.norralix.android.basket.BasketCallback
import com.norralix.android.basket.BasketCallback.GiftingClickedCallback
import com.norralix.android.basket.BasketCallback.HtmlClickedCallback
import com.norralix.android.basket.BasketCallback.NorralixPlusClickedCallback

@Composable
fun BasketInformativeComponents(
    basketUIState: BasketUiState,
    bottomSheetCallback: (BasketCallback) -> Unit
) {
    val keys = getKeysFromMappingRemoteConfig()
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        // Rows follow the key order of the filtered map. If no key matches, only the divider is
        // drawn.
        keys.forEach { key ->
            val onClickAction: BasketCallback = when (key) {
                "giftoptions" -> GiftingClickedCallback
                "selfridgesplus" -> NorralixPlusClickedCallback
                else -> HtmlClickedCallback(key)
            }
            // Only "giftoptions" and "selfridgesplus" get dedicated callbacks, so "delivery" and
            // "returns" take HtmlClickedCallback(key) while still getting their own tags. Unknown
            // keys get an empty tag.
            val informativeComponentTag = when (key) {
                "giftoptions" -> "BAG_GIFT_OPTIONS"
                "delivery" -> "BAG_DELIVERY"
                "returns" -> "BAG_RETURNS"
                "selfridgesplus" -> "BAG_NORRALIX_PLUS"
                else -> ""
            }
            // For example, "delivery" becomes "BasketInformativeComponentLabel_delivery". The key
            // string is passed as titleSetting, not resolved text.
            val keyString = "BasketInformativeComponentLabel_$key"

            // The subtitle is non-null only when sfPlusRegion is set, hasSFPlus is true and the
            // key is "selfridgesplus". A region named UK would read the setting
            // "BasketSFPlusActive_UK".
            val subtitle = basketUIState.sfPlusRegion?.takeIf {
                basketUIState.hasSFPlus && key == "selfridgesplus"
            }?.let {
                "BasketSFPlusActive_${it.name}".NNSettingsString()
            }
            InfoUIHeader(
                titleSetting = keyString,
                subheadingKey = subtitle,
                testTagKey = informativeComponentTag,
                isExpanded = false
            ) {
                bottomSheetCallback(onClickAction)
            }
        }
        // A single divider goes below the last row, not one between rows.
        Divider(
            color = colorResource(R.color.info_component_header_border),
            thickness = 1.dp
        )
    }
}

@Composable
private fun getKeysFromMappingRemoteConfig(): List<String> {
    return remember {
        // With an empty default, missing config yields no rows. Because of remember, the list is
        // fixed at first composition, so later config or country changes are not reflected.
        RemoteConfig.delegate.map(
            key = "BasketInformativeComponentsMapping",
            default = mapOf(),
            param = mapOf(),
            keyClass = String::class.java,
            valueClass = List::class.java
        ).filterValues {
            // An empty country list means the component is shown in every country
            it.isEmpty() || it.contains(CountryManager.countryCode)
        }.keys.toList()
    }
}
