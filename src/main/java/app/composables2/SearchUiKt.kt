/*
 * Renders the search screen in Compose: a header with the search bar and a cancel action sits
 * above a lazy list whose sections follow the order given by the state's layout sections. User
 * actions flow back to the caller only as SearchEvent values through one shared callback; the
 * composables here read the state but never change it. Suggestion rows bold every case-insensitive
 * match of the typed text, quick links flow two to a row, and the brand carousel reports each card
 * once when it first becomes visible. Most labels are setting keys that rememberSettingString
 * resolves.
 */
@file:JvmName("SearchUiKt")

package app.composables2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import kotlinx.collections.immutable.persistentMapOf
import com.norralix.android.R
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.QuickLink
import com.norralix.android.search.model.BrandCarousel
import com.norralix.android.search.model.BrandCarouselCard
import com.norralix.android.search.SearchEvent
import com.norralix.android.search.SearchItem
import app.search.SearchUiState
import app.carousel.StandardProductCarousel
import app.carousel.StandardProductCarouselItem
import app.carousel.StandardProductCarouselItemImage
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import views.composable.CtaPrimaryButton
import views.composable.Progress
import app.compose.extensions.noRippleClickable
import settings.compose.rememberSettingString
import app.theme.typography
import app.theme.avalonDemi16
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.sDisplay24
import app.theme.sText14
import app.theme.xsDisplay16

@Composable
fun SearchUI(
    searchUIState: SearchUiState,
    keyboardController: SoftwareKeyboardController?,
    callback: (event: SearchEvent) -> Unit
) {
    // Read once per composition so the tap handler below can drop focus from the search field when
    // the user taps anywhere in the screen's background.
    val focusManager = LocalFocusManager.current
    Column(
        //Clear focus from search text input when clicked on search main view
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Header first, then content, stacked from the top because of the Column's arrangement.
        SearchHeader(searchUIState, keyboardController, callback)
        SearchContent(searchUIState, callback)
    }
}

@Composable
fun SearchHeader(
    searchUIState: SearchUiState,
    keyboardController: SoftwareKeyboardController?,
    callback: (event: SearchEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),

        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The bar receives only the current text and the keyboard controller; edits go back
        // through the same callback as every other event.
        SearchBar(
            searchUIState.searchText,
            keyboardController,
            callback
        )

        // A 48dp-tall tap target without a ripple; tapping it sends Cancel and leaves the rest to
        // the callback's owner.
        Box(
            modifier = Modifier
                .height(48.dp)
                .noRippleClickable {
                    callback(SearchEvent.Cancel)
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = rememberSettingString(key = "SearchCancelButtonText"),
                style = typography.mText16
            )
        }
    }
}

@Composable
fun SearchContent(
    searchUIState: SearchUiState,
    callback: (event: SearchEvent) -> Unit
) {

    // The Box lets the progress indicator below draw over the list rather than after it.
    Box(contentAlignment = Alignment.TopStart) {
        // Padding by the navigation bar insets keeps the last rows from sitting under the system
        // bar.
        LazyColumn(
            modifier = Modifier.windowInsetsPadding(
                WindowInsets.navigationBars
            )
        ) {
            // The sections come in the layout's order; each one draws nothing when it has no
            // content.
            searchUIState.searchLayoutSections.forEach { section ->
                when (section) {
                    // Recent searches get a title that carries the clear action, then one row per
                    // stored string; an empty list adds no items at all.
                    SearchItem.RecentSearches -> if (searchUIState.recentSuggestions.isNotEmpty()) {
                        item {
                            SearchSectionTitle("SearchHistorySectionTitle") {
                                callback(SearchEvent.SearchEventAction.ClearRecents)
                            }
                        }
                        // A tap sends the exact recent string back, so the caller can rerun that
                        // search.
                        items(searchUIState.recentSuggestions) { recent ->
                            SearchSectionSuggestion(recent, { callback(SearchEvent.SearchEventAction.RecentSuggestionClicked(recent)) })
                        }
                    }
                    // Each predictive group adds its own title and rows. return@forEach skips only
                    // the current group, so an empty group does not stop the ones after it.
                    SearchItem.PredictiveResults -> searchUIState.searchSuggestionSections.forEach { suggestionSection ->
                        if (suggestionSection.results.isEmpty()) return@forEach
                        // No onClick here, so the title row shows no clear label.
                        item { SearchSectionTitle(suggestionSection.nameSettingKey) }
                        // The typed text is passed as the highlight, so every place it appears in
                        // a suggestion is drawn bold.
                        items(suggestionSection.results) { suggestion ->
                            SearchSectionSuggestion(
                                suggestion.term,
                                { callback(SearchEvent.SearchEventAction.PredictiveSuggestionClicked(suggestion)) },
                                highlight = searchUIState.searchText
                            )
                        }
                    }
                    // This item is added whenever the layout lists it; whether the message shows
                    // is decided by the section list, not here.
                    SearchItem.NoResultsText -> item { NoResults(searchUIState.searchText) }
                    // The item is always added, but the module returns early and draws nothing
                    // when it has no links.
                    SearchItem.QuickLinksModule -> item { QuickLinksModule(searchUIState.quickLinks, callback) }
                    SearchItem.BrandsModule -> item { BrandsCarouselModule(searchUIState.brandCarousel, callback) }
                }
            }
        }
        // Drawn after the list inside the Box, so the spinner sits on top of the rows while
        // predictive results load.
        if (searchUIState.isPredictiveLoading)
            Progress(loadingPercentage = rememberSettingString(key = "SearchPredictiveSpinnerText"))
    }
}

@Composable
fun SearchSectionTitle(
    text: String,
    onClick: (() -> Unit)? = null
) {
    // Grey background, then 1dp bottom padding, then a white background leaves a 1dp grey line
    // under the row, which serves as the divider.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.search_results_divider_grey))
            .padding(bottom = 1.dp)
            .background(colorResource(R.color.background_white))
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text parameter is a setting key, not display text; it is resolved here.
        Text(
            modifier = Modifier.weight(1.0f),
            text = rememberSettingString(key = text),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.xsDisplay16
        )
        // The box keeps its 48dp height even when there is no action, so titles with and without a
        // clear label are the same height. It is clickable only when onClick is non-null, and the
        // end padding sits inside the click area.
        Box(
            modifier = Modifier
                .height(48.dp)
                .let { modifier ->
                    onClick?.let { modifier.noRippleClickable(onClick = { it() }) } ?: modifier
                }
                .padding(end = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The clear label appears only alongside the action, so a title without onClick shows
            // nothing here.
            if (onClick != null) {
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp),
                    text = rememberSettingString(key = "SearchHistoryClear"),
                    style = typography.sText14
                )
            }
        }
    }
}

@Composable
fun SearchSectionSuggestion(
    text: String,
    onClick: () -> Unit,
    highlight: String? = null
) {
    val highlighted = typography.avalonDemi16
    // Keyed on text and highlight, so the annotated string is rebuilt only when one of them
    // changes, not on every recomposition.
    val annotatedText by remember(text, highlight) {
        mutableStateOf(
            if (highlight != null && text.contains(highlight, true)) {
                buildAnnotatedString {
                    var currentString: String = text
                    // Each pass finds the next match, appends the text before it plainly and the
                    // match styled, then drops everything up to the match's end. For "Red shoes
                    // red" with "red": index 0 gives styled "Red" with " shoes red" left, then
                    // index 7 gives plain " shoes " and styled "red", and the empty rest ends the
                    // loop.
                    while (currentString.isNotEmpty()) {
                        val indexOfFirst = currentString.indexOf(highlight, ignoreCase = true)
                        if (indexOfFirst == -1) {
                            append(currentString)
                            currentString = ""
                        } else {
                            append(currentString.take(indexOfFirst))
                            // Only the span part of the text style applies, so the match changes
                            // font attributes but not line layout. The styled text is cut from the
                            // original, so its own casing is kept.
                            withStyle(highlighted.toSpanStyle()) {
                                append(currentString.substring(indexOfFirst, indexOfFirst + highlight.length))
                            }
                            currentString = currentString.drop(indexOfFirst + highlight.length)
                        }
                    }
                }
            } else {
                AnnotatedString(text)
            }
        )
    }
    // The click modifier comes before the backgrounds, so the whole row, divider line included,
    // responds to taps. The divider uses the same grey, padding and white layering as the section
    // title.
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .background(colorResource(R.color.search_results_divider_grey))
            .padding(bottom = 1.dp)
            .background(colorResource(R.color.background_white))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            modifier = Modifier.weight(1.0f),
            text = annotatedText,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.mText16
        )
        // Decorative chevron; the null description keeps accessibility services from announcing
        // it.
        Image(
            painter = painterResource(id = R.drawable.icn_chevron_black_rounded),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

@Composable
fun NoResults(
    searchTerm: String
) {
    Column (
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = rememberSettingString(key = "SearchNoResultsTitle"),
            style = typography.sDisplay24
        )

        // The search term is passed under the {SEARCH_TERM} key together with the description
        // setting, so the message can include what the user typed.
        val message = rememberSettingString(
            key = "SearchNoResultsDescription",
            params = persistentMapOf("{SEARCH_TERM}" to searchTerm)
        )

        Text(
            text = message,
            style = typography.mText16
        )
    }

}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuickLinksModule(
    link: QuickLink?,
    callback: (event: SearchEvent) -> Unit
) {
    // Nothing is drawn, not even the title, when there is no quick-link data or its list is empty.
    if (link == null || link.links.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.background_white))
            .padding(top = 40.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title shows only when it is non-blank; orEmpty is needed only because the property
        // is nullable.
        if (!link.title.isNullOrBlank())
            Text(
                text = link.title.orEmpty(),
                modifier = Modifier
                    .testTag("QUICK_LINKS_TITLE")
                    .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                style = typography.h1
            )

        // At most two cells per row, each with weight 1f, so two cells split a row evenly. With
        // three links, the first row has two halves and the lone third cell takes the full width
        // of the second row.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 2
        ) {
            // The FlowRow scope is passed on because the cell needs weight from it. The index
            // tells the click event which position was tapped.
            link.links.forEachIndexed { index: Int, item: FeatureLink ->
                QuickLinkCell(this, item, callback, index)
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuickLinkCell(
    rowScope: FlowRowScope,
    link: FeatureLink,
    callback: (event: SearchEvent) -> Unit,
    index: Int
) = with(rowScope) {
    // The outer 8dp padding plus the row's 8dp horizontal padding puts 16dp between the cells and
    // the screen edge and between neighbouring cells. The border is drawn around the 48dp box, and
    // wrapContentHeight then centres the text inside it vertically.
    Text(
        modifier = Modifier
            .testTag("QUICK_LINKS_CELL")
            .weight(1f)
            .padding(8.dp)
            .height(48.dp)
            .noRippleClickable {
                // Both the link and its position in the list go out with the click.
                callback(SearchEvent.SearchEventAction.QuickLinkClicked(link, index))
            }
            .border(
                width = 2.dp,
                color = colorResource(R.color.textview_grey_white)
            )
            .wrapContentHeight(Alignment.CenterVertically),
        text = link.text,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.mTextBold16
    )
}

@Composable
fun BrandsCarouselModule(
    carousel: BrandCarousel?,
    callback: (event: SearchEvent) -> Unit
) {
    // Without cards, neither the carousel nor its CTA button is drawn.
    if (carousel == null || carousel.cards.isEmpty()) return
    // Remembered without keys, so it lives as long as this module stays in the composition.
    // Membership follows BrandCarouselCard equality, so cards that compare equal are reported only
    // once.
    val cards: MutableSet<BrandCarouselCard> = remember { mutableSetOf() }
    StandardProductCarousel(
        list = carousel.cards,
        itemContent = { index: Int, card: BrandCarouselCard ->
            // A card is reported as viewed the first time it comes on screen.
            val viewedModifier = Modifier.onVisibilityChanged { visible ->
                if (visible && cards.add(card)) {
                    // add returns false for a card already in the set, so each report carries
                    // exactly one index.
                    callback(SearchEvent.SearchEventAction.BrandsCarouselItemsViewed(setOf(index)))
                }
            }
            BrandsCarouselItem(card, viewedModifier) { callback(SearchEvent.SearchEventAction.BrandsCarouselItemClicked(card, index)) }
        },
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.background_white))
            .padding(top = 40.dp),
        title = carousel.title,
        testTag = "CAROUSEL_TITLE",
    )
    // Placed after the carousel. It sends the carousel's action, not any single card.
    CtaPrimaryButton(
        text = carousel.linkText,
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 24.dp
        ),
        onClick = { callback(SearchEvent.SearchEventAction.BrandsCarouselCtaClicked(carousel.action)) }
    )
}

@Composable
fun BrandsCarouselItem(
    card: BrandCarouselCard,
    modifier: Modifier?,
    onClick: () -> Unit
) {

    // A null modifier falls back to the plain Modifier. Every card has the same fixed 264dp width.
    StandardProductCarouselItem(
        modifier = modifier ?: Modifier,
        onClick = onClick,
        width = 264.dp,
        title = "CAROUSEL_CARD",
        content = { card.ContentCard() },
    )
}

/**
 * A brand card: its image (described by the alt text) above its title.
 */
@Composable
fun BrandCarouselCard.ContentCard() {
    // aspectRatio(1f) makes the image square at full card width, and the alt text becomes its
    // accessibility description.
    StandardProductCarouselItemImage(
        url = imageURL,
        modifier = Modifier.fillMaxWidth().aspectRatio(1f).semantics { contentDescription = altText }
    )
    // Long titles wrap to a second line and are cut with an ellipsis after that.
    Text(
        text = title,
        modifier = Modifier.padding(top = 12.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = typography.avalonDemi16
    )
}
