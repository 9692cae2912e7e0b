/*
 * Draws a column of collapsed headers for product other-info sections, taking section keys from a
 * remote-config map that is filtered by country. Each key is resolved to a marker or HTML content
 * from the UI state, and keys with no content are skipped. Each remaining key gets a title and a
 * ProductDetailsSection, and tapping its header passes that section to the callback.
 */
@file:JvmName("ProductDetailsOtherInfoKt")

package shop.productdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.currency.CountryManager
import app.mapping.RemoteConfig
import app.productdetails.HtmlContent
import app.productdetails.ProductDetailsUiState
import app.productdetails.RatingsMarker
import app.productdetails.NorralixPlusMarker
import views.composable.InfoUIHeader
import app.ui.lambdas.BasketConfig
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsSection

/**
 * Renders the other-info section headers for this product.
 * @param bottomSheetCallback the lambda invoked when a header item is clicked, providing information in [ProductDetailsSection].
 */
@Composable
fun ProductDetailsOtherInfo(
    productDetailsUIState: ProductDetailsUiState,
    bottomSheetCallback: (ProductDetailsSection) -> Unit,
) {
    // Sections are kept when their country list is empty or contains the current country.
    val otherInfoSections: Map<String, List<*>> =
        remember {
            // As with any remember without keys, the map is read and filtered once while this
            // composable stays in composition, so later config or country changes do not refilter
            // it.
            RemoteConfig
                .delegate
                .map(
                    "OtherInfoSectionsMapping",
                    emptyMap<String, String>(),
                    emptyMap<String, List<*>>(),
                    String::class.java,
                    List::class.java,
                ).filter { (_, countries) ->
                    countries.isEmpty() ||
                        countries.contains(
                            CountryManager.countryCode,
                        )
                }
        }

    // Headers appear in the order the filtered map yields its keys.
    Column(
        modifier =
            Modifier
                .testTag("ProductDetailsOtherInfo")
                .fillMaxWidth()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp)
                .background(colorResource(id = R.color.pdp_other_info_header_body)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Example: "ratings" yields RatingsMarker only when the ratings summary is non-null, and
        // "delivery" needs an otherInfo entry titled exactly "delivery". In either case, without
        // that content the key is skipped and draws no header.
        otherInfoSections.keys.forEachIndexed { index, key ->
            val value =
                when (key) {
                    "ratings" -> if (productDetailsUIState.ratingsReviews?.summary != null) RatingsMarker else null
                    "selfridgesplus" -> if (BasketConfig.getNorralixPlusValuesAvailable()) NorralixPlusMarker else null
                    else -> productDetailsUIState.otherInfo.find { it.title == key }?.let { HtmlContent(it) }
                } ?: return@forEachIndexed

            // Markers get fixed title strings, while HTML content takes its title from
            // getSettingsTitle and carries its otherInfo into the section passed to the callback.
            val (title, section) =
                when (value) {
                    is RatingsMarker -> "OtherInfoRatingsHeaderTitle" to ProductDetailsSection.OtherInfoRatings
                    is NorralixPlusMarker -> "OtherInfoNorralixPlusTitle" to ProductDetailsSection.OtherInfoNorralixPlus
                    is HtmlContent -> value.otherInfo.getSettingsTitle() to ProductDetailsSection.OtherInfoHtml(value.otherInfo)
                    else -> return@forEachIndexed
                }
            // Keys missing from the test-tag list get an empty tag key, and every header starts
            // collapsed.
            InfoUIHeader(
                title,
                testTagKey =
                    when (key) {
                        "description" -> "PDP_OTHER_INFO_DESCRIPTION"
                        "delivery" -> "PDP_OTHER_INFO_DELIVERY"
                        "ratings" -> "PDP_OTHER_INFO_RATINGS"
                        "selfridgesplus" -> "PDP_OTHER_INFO_NORRALIX_PLUS"
                        "specifications" -> "PDP_OTHER_INFO_SPECIFICATIONS"
                        else -> ""
                    },
                isExpanded = false,
                callback = { bottomSheetCallback(section) },
            )
        }
    }
}
