/*
 * Renders a horizontal product carousel through three overloads that forward to one another. The
 * product overload works out one card width for the whole list and passes it to each item. The
 * section overload chooses a title from the section type and passes it on. The base overload draws
 * the title, a lazy row of items and the footer in a column. An empty list draws nothing at all.
 */
@file:JvmName("StandardProductCarouselKt")

package app.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import account.login.AccountRestClient
import app.theme.typography
import com.norralix.android.views.model.StandardProductCarouselProduct
import settings.compose.rememberSettingString

@Composable
fun StandardProductCarousel(
    list: List<StandardProductCarouselProduct>,
    itemContent: @Composable (Int, StandardProductCarouselProduct, Dp) -> Unit,
    productCarouselType: HomescreenSection,
    modifier: Modifier = Modifier,
    testTag: String = "",
    spacing: Dp = 16.dp,
    footer: @Composable ColumnScope.() -> Unit = { }
) {
    // All items share the width needed by the largest product card
    val itemWidth = remember(list) {
        // maxOfOrNull gives null for an empty list, so the width falls back to 0. Because the
        // value is remembered with the list as its key, it is worked out again only when the list
        // changes.
        val maxTextSize = list.maxOfOrNull {
            // Price and wasPrice are joined before their length is checked. If the joined text is
            // 20 characters long, 28 is added, giving 368. A non-empty displayFlag then adds 44
            // more, giving 412 dp.
            val productWidth = if ((it.price + it.wasPrice).length > 18) {
                28
            } else {
                0
            }

            340 + productWidth + (if (it.displayFlag.isNullOrEmpty()) 0 else 44)
        } ?: 0

        maxTextSize.dp
    }

    // Each item's call is wrapped so the shared width goes with it, which matches the two-argument
    // item form of the section overload.
    StandardProductCarousel(
        list = list,
        itemContent = {index: Int, item: StandardProductCarouselProduct ->
            itemContent(index, item, itemWidth)
        },
        productCarouselType = productCarouselType,
        modifier = modifier,
        testTag = testTag,
        spacing = spacing,
        footer = footer
    )
}

@Composable
fun <T> StandardProductCarousel(
    list: List<T>,
    itemContent: @Composable (Int, T) -> Unit,
    productCarouselType: HomescreenSection,
    modifier: Modifier = Modifier,
    testTag: String = "",
    spacing: Dp = 16.dp,
    footer: @Composable ColumnScope.() -> Unit = { }
) {
    // The Homescreen case carries its own title. The other cases read their title from a setting
    // string.
    val title = when (productCarouselType) {
        is HomescreenSection.Homescreen -> {
            productCarouselType.title
        }

        HomescreenSection.RenneMex -> {
            // The login state decides which of the two setting keys supplies the title.
            val settingName = if (AccountRestClient.userLoggedIn) {
                "PersonalisedRenneMexLoggedInTitle"
            } else {
                "PersonalisedRenneMexGuestTitle"
            }

            rememberSettingString(settingName)
        }

        HomescreenSection.RecentlyViewed -> rememberSettingString("ProductDetailsRecentlyViewedTitle")
        HomescreenSection.YouMayAlsoLike -> rememberSettingString("ProductDetailsYMALTitle")
    }

    StandardProductCarousel(
        list = list,
        itemContent = itemContent,
        modifier = modifier,
        title = title,
        testTag = testTag,
        spacing = spacing,
        footer = footer
    )
}

@Composable
fun <T> StandardProductCarousel(
    list: List<T>,
    itemContent: @Composable (Int, T) -> Unit,
    modifier: Modifier = Modifier,
    title: String = "",
    testTag: String = "",
    spacing: Dp = 16.dp,
    footer: @Composable ColumnScope.() -> Unit = { },
) {
    // This return comes before the Column, so an empty list shows neither the title nor the
    // footer.
    if (list.isEmpty()) {
        return
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A blank title skips the Text. In that case testTag is not attached to anything.
        if (title.isNotBlank()) {
            Text(
                text = title,
                style = typography.h1,
                modifier = Modifier
                    .testTag(testTag)
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 32.dp)
            )
        }

        val itemsContent = remember<LazyListScope.() -> Unit>(list, itemContent) {
            {
                itemsIndexed(list) { index, item ->
                    itemContent(index, item)
                }
            }
        }

        // The content padding at each end is the same as the spacing, so the gaps at the edges
        // match the gaps between items.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            contentPadding = PaddingValues(start = spacing, end = spacing),
            content = itemsContent
        )

        // The footer runs in the Column's scope, below the row.
        footer.invoke(this)
    }
}
