/*
 * Builds the content of a rewards-key history bottom sheet: a header with the tier name and key
 * count, and a two-page swipeable list of current and previous transactions beneath a strip of
 * tabs. RewardsKeyHistoryBottomSheetContent creates one PagerState and hands it to both the pager
 * and the tabs, so swipes and taps move the same state. The tab strip reports its measured pixel
 * height upward through a callback. That value flows back down to each page as top padding,
 * because the tabs are drawn over the pager inside a Box. A null or empty item list shows an empty
 * state built from settings strings, with an optional button whose action string goes to the
 * caller's callback.
 */
package rewards.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import com.norralix.android.R
import com.norralix.android.account.membership.model.MembershipTransactionItem
import com.norralix.android.account.membership.model.MembershipTransactionItemValue
import membership.MembershipManager.MembershipState
import app.session.AppUtils
import app.currency.CountryManager
import app.mapping.RemoteConfig
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.sText14
import app.theme.sText32
import app.theme.sTextBold14
import app.theme.typography
import app.theme.xxsDisplay14
import settings.compose.rememberSettingPlural
import settings.compose.rememberSettingString
import settings.NNSettingsString
import views.composable.CtaPrimaryButton
import app.compose.extensions.noRippleClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry point for the sheet body; actionCallback receives only the action string chosen by an
 * empty page's button.
 */
@Composable
fun RewardsKeyHistoryBottomSheetContent(
    currentTotal: String?,
    previousTotal: String?,
    currentItems: List<MembershipTransactionItem>?,
    previousItems: List<MembershipTransactionItem>?,
    actionCallback: (action: String) -> Unit
) {

    // Empty lists are turned into null because the page only tests for null; without this an empty
    // list would render a blank scrolling column instead of the empty state.
    val transactionCurrentList = if (currentItems.isNullOrEmpty()) null else currentItems
    val transactionPreviousList = if (previousItems.isNullOrEmpty()) null else previousItems

    // The page count is fixed at two: page 0 shows the current list and page 1 the previous one.
    val pagerState = rememberPagerState { 2 }
    // Holds the tab strip's measured height in pixels, not a page index, because onPageChange is
    // fed it.height. It starts at 0, so until the tabs are first measured the pages get no top
    // padding.
    val selectedPage = remember { mutableIntStateOf(0) }

    // The tabs are drawn after the pager, so they sit on top of it. The list pages and the empty
    // state make room for them with top padding.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        RewardsKeyHistoryBottomSheetPager(
            currentItems = transactionCurrentList,
            previousItems = transactionPreviousList,
            pagerState = pagerState,
            tabsHeight = selectedPage.intValue,
            actionCallback = actionCallback
        )
        RewardsKeyHistoryBottomSheetPagerTabs(
            currentTotal = currentTotal,
            previousTotal = previousTotal,
            pagerState = pagerState,
            onPageChange = { selectedPage.intValue = it }
        )
    }

}

/**
 * Draws the coloured header row with the tier name, the key total and a pluralised label.
 */
@Composable
fun RewardsKeyHistoryBottomSheetHeader(membershipState: MembershipState) {

    // If the response, the current tier's name or the key total is null, the header returns early
    // and draws nothing at all.
    val membershipResponse = membershipState.response ?: return
    val tierName = membershipResponse.currentTier?.tier?.name ?: return
    val totalKeys = membershipResponse.totalKeys ?: return

    val context = LocalContext.current
    val settings = membershipState.tierMapping

    // The tier mapping's hex strings are passed with a colour resource as the default; a null
    // tierMapping passes null for both colours.
    val backgroundColor =
        AppUtils.parseHexWithColorResDefault(settings?.defaultBackgroundColour,R.color.norralix_yellow, context)
    val textColor =
        AppUtils.parseHexWithColorResDefault(settings?.defaultTextColour,R.color.textview_black, context)

    // Merging descendants lets a screen reader announce name, count and label as one element.
    Row(
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .background(color = backgroundColor)
            .padding(16.dp, 8.dp, 16.dp, 16.dp)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f lets the tier name take the spare width, pushing count and label to the right;
        // baseline alignment lines up the 32 and 14 text styles.
        Text(
            text = tierName,
            style = typography.sText32.copy(textColor),
            modifier = Modifier
                .weight(1f)
                .padding(end = 4.dp)
                .alignByBaseline()
                .testTag("REWARDS_KEY_BOTTOM_SHEET_HEADING_TITLE")
        )
        Text(
            text = totalKeys.toString(),
            style = typography.sText32.copy(textColor),
            modifier = Modifier
                .alignByBaseline()
                .testTag("REWARDS_KEY_BOTTOM_SHEET_HEADING_KEY_NUMBER")
        )

        // The plural form is picked from totalKeys, and a null result from the settings lookup
        // becomes an empty label.
        val keyLabel = rememberSettingPlural("RewardsKeyHistoryCountLabel",totalKeys).orEmpty()
        Text(
            text = keyLabel,
            style = typography.xxsDisplay14.copy(textColor),
            modifier = Modifier
                .alignByBaseline()
                .padding(start = 6.dp)
                .testTag("REWARDS_KEY_BOTTOM_SHEET_KEY_LABEL")
        )
    }

}

/**
 * Lays out one page per pager page, giving each page its list and the tab-strip height.
 */
@Composable
private fun RewardsKeyHistoryBottomSheetPager(
    currentItems: List<MembershipTransactionItem>?,
    previousItems: List<MembershipTransactionItem>?,
    pagerState: PagerState,
    tabsHeight: Int,
    actionCallback: (action: String) -> Unit
) {

    HorizontalPager(
        modifier = Modifier.fillMaxWidth(),
        state = pagerState,
        verticalAlignment = Alignment.Top
    ) { page ->

        val tab = RewardsKeyHistoryTab.entries[page]
        // Page 0 takes the current list and every other page the previous one. The tab passed on
        // is the enum entry at the same position as the page.
        val items = when (page) {
            0 -> currentItems
            else -> previousItems
        }

        RewardsKeyHistoryBottomSheetPagerContent(
            tab = tab,
            items = items,
            tabsHeight = tabsHeight,
            actionCallback = actionCallback
        )

    }

}

/**
 * Shows either the empty state or a scrolling list of rows for one page, both pushed below the
 * overlaid tabs.
 */
@Composable
private fun RewardsKeyHistoryBottomSheetPagerContent(
    tab: RewardsKeyHistoryTab,
    items: List<MembershipTransactionItem>?,
    tabsHeight: Int,
    actionCallback: (action: String) -> Unit
) {

    if (items == null) {
        // tabsHeight is in pixels and is converted with the current density. For example, 168px at
        // density 2.0 gives 84dp of top padding.
        Box(modifier = Modifier.padding(top = with(LocalDensity.current) { tabsHeight.toDp() })) {
            RewardsKeyHistoryEmptyBottomSheet(
                tab = tab,
                actionCallback = actionCallback
            )
        }
        return
    }

    // The tabs are drawn over the pager, so the list starts below their measured height
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(top = with(LocalDensity.current) { tabsHeight.toDp() })
            .navigationBarsPadding()
    ) {
        // Each item becomes one row, in list order. The column scrolls vertically, so a history
        // taller than the sheet stays reachable.
        items.forEach { item ->

            RewardsKeyHistoryBottomSheetTransaction(
                item.title,
                item.subtitle,
                item.value,
                item.backgroundColour,
                item.textColour
            )

        }
    }

}

/**
 * Draws one pill-shaped tab; tapping it scrolls the shared pager to that tab's page.
 */
@Composable
private fun RewardsKeyHistoryBottomSheetPagerTab(
    tab: RewardsKeyHistoryTab,
    pagerState: PagerState,
    scope: CoroutineScope
) {

    // Selection is read from the pager's current page, so the highlight follows swipes as well as
    // taps.
    val isSelected = pagerState.currentPage == tab.index

    // Only the first element of each pair is used here, giving the settings key for the tab label.
    val settingKey: String = when (tab) {
        RewardsKeyHistoryTab.PREVIOUS -> Pair("RewardsKeyHistoryBottomSheetTabPrevious", "REWARDS_KEY_BOTTOM_SHEET_PAGER_TAB_PREVIOUS")
        RewardsKeyHistoryTab.CURRENT -> Pair("RewardsKeyHistoryBottomSheetTabCurrent", "REWARDS_KEY_BOTTOM_SHEET_PAGER_TAB_CURRENT")
    }.first
    // These are the same pairs as above, this time taking the second element as the test tag.
    val tag = when (tab) {
        RewardsKeyHistoryTab.PREVIOUS -> Pair(
            "RewardsKeyHistoryBottomSheetTabPrevious",
            "REWARDS_KEY_BOTTOM_SHEET_PAGER_TAB_PREVIOUS"
        )
        RewardsKeyHistoryTab.CURRENT -> Pair(
            "RewardsKeyHistoryBottomSheetTabCurrent",
            "REWARDS_KEY_BOTTOM_SHEET_PAGER_TAB_CURRENT"
        )
    }.second

    // Taps launch animateScrollToPage in the caller's scope, because scrolling suspends. The
    // selected tab uses the norralix_yellow background and the others light grey. The selected
    // state is also exposed to accessibility services.
    Box(
        modifier = Modifier
            .noRippleClickable { scope.launch { pagerState.animateScrollToPage(tab.index) } }
            .clip(shape = RoundedCornerShape(14.dp))
            .background(color = colorResource(id = if (isSelected) R.color.norralix_yellow else R.color.button_background_light_grey))
            .padding(12.dp, 4.dp)
            .semantics { selected = isSelected }
    ) {

        val label = rememberSettingString(settingKey)
        Text(
            text = label,
            style = typography.sTextBold14,
            modifier = Modifier.testTag(tag)
        )

    }

}

/**
 * Draws the currency note, the tab row and the period total, and reports its own height through
 * onPageChange.
 */
@Composable
private fun RewardsKeyHistoryBottomSheetPagerTabs(
    currentTotal: String?,
    previousTotal: String?,
    pagerState: PagerState,
    onPageChange: (pageIndex: Int) -> Unit
) {

    // One scope, tied to this composable, is shared by every tab for its scroll animation.
    val scope = rememberCoroutineScope()
    // Computed only once, because remember has no keys. The note is hidden when the current
    // country code appears in the remote exclusion list; the default list passed is empty.
    val showCurrencyInfo = remember {
        RemoteConfig.delegate.list(
            "RewardsKeyHistoryCurrencyInfoExclusions", emptyList<String>(), String::class.java
        ).contains(CountryManager.countryCode).not()
    }

    // total holds the formatted label, and showTotal drives its fade in and out.
    val total = remember { mutableStateOf("") }
    val showTotal = remember { mutableStateOf(true) }

    // This reruns when the page, currentTotal or previousTotal changes.
    LaunchedEffect(pagerState.currentPage, currentTotal, previousTotal) {

        // The previous tab's index selects previousTotal and any other page selects currentTotal.
        // For example, on the previous page with previousTotal "  ", the blank check below hides
        // the text.
        val totalStr = when (pagerState.currentPage) {
            RewardsKeyHistoryTab.PREVIOUS.index -> previousTotal
            else -> currentTotal
        }

        // A null or blank total only hides the label. total keeps its last text, so the fade-out
        // still shows the old value rather than going blank first.
        if (totalStr != null) {
            val str = totalStr.ifBlank { null }
            if (str != null) {
                // The raw total is passed under the {TOTAL} placeholder of the
                // RewardsKeyHistoryTotal setting.
                total.value = NNSettingsString("RewardsKeyHistoryTotal", mapOf("{TOTAL}" to str))
                showTotal.value = true
            } else {
                showTotal.value = false
            }
        } else {
            showTotal.value = false
        }

    }

    // The border colour shows through the 1dp bottom padding as a divider line
    Column(
        Modifier
            .onSizeChanged { onPageChange(it.height) }
            .background(colorResource(id = R.color.rewards_key_history_tabs_border))
            .padding(bottom = 1.dp)
            .background(colorResource(id = R.color.background_white))
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 24.dp)
    ) {

        // onSizeChanged is the outermost modifier, so the reported height includes the 1dp
        // divider, both paddings, and this note when it is shown.
        if (showCurrencyInfo) RewardsKeyHistoryCurrencyInfo()

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // One tab is drawn per enum entry, in declaration order.
            RewardsKeyHistoryTab.entries.forEach { tab ->
                RewardsKeyHistoryBottomSheetPagerTab(tab, pagerState, scope)
            }

            // The weighted spacer pushes the total to the row's end edge.
            Spacer(Modifier.weight(1f))

            AnimatedVisibility(visible = showTotal.value, enter = fadeIn(), exit = fadeOut()) {
                Text(text = total.value, style = typography.sText14)
            }

        }

    }

}

/**
 * Draws one transaction row: title and subtitle on the left and an optional value with a down
 * arrow on the right.
 */
@Composable
private fun RewardsKeyHistoryBottomSheetTransaction(
    title: String?,
    subtitle: String?,
    value: MembershipTransactionItemValue?,
    backgroundColour: String?,
    textColour: String?
) {

    val context = LocalContext.current

    // Title and subtitle both use the item's textColour, but they fall back to different resources
    // when parsing uses the default.
    val background = AppUtils.parseHexWithColorResDefault(backgroundColour, R.color.background_white, context)
    val titleColour = AppUtils.parseHexWithColorResDefault(textColour, R.color.textview_black, context)
    val subtitleColour = AppUtils.parseHexWithColorResDefault(textColour, R.color.rewards_key_history_item_date, context)

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .semantics(mergeDescendants = true) {}
    ) {

        // Weight 1f gives the text column the width the value does not need, so the value keeps
        // its natural size on the right.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .padding(end = 4.dp)
        ) {

            // A null title or subtitle is skipped. The title is clipped to one line with an
            // ellipsis, while the subtitle may wrap.
            title?.let { title ->
                Text(
                    text = title,
                    style = typography.mText16.copy(titleColour),
                    modifier = Modifier.testTag("REWARDS_KEY_BOTTOM_SHEET_ROW_TITLE"),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    style = typography.sText14.copy(subtitleColour),
                    modifier = Modifier.testTag("REWARDS_KEY_BOTTOM_SHEET_ROW_SUBTITLE")
                )
            }

        }

        // The value block, arrow included, appears only when the value has text. The value text
        // uses the plain style, not the row's textColour.
        value?.text?.let {

            Row(
                Modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                if (value.showDownArrowIcon) {
                    // The arrow's spoken description comes from settings.
                    val arrowA11yStr = rememberSettingString("A11yRewardsBottomSheetDownArrow")
                    Image(
                        painter = painterResource(R.drawable.icn_arrow_down),
                        contentDescription = arrowA11yStr,
                        modifier = Modifier
                            .size(24.dp)
                            .testTag("REWARDS_KEY_BOTTOM_SHEET_ROW_DOWN_ARROW")
                    )
                }

                Text(
                    text = it,
                    style = typography.mText16,
                    modifier = Modifier.testTag("REWARDS_KEY_BOTTOM_SHEET_ROW_VALUE")
                )

            }

        }

    }

}

/**
 * Emits the info title row and the subtitle text as siblings with no wrapper, so both stack inside
 * the caller's Column.
 */
@Composable
private fun RewardsKeyHistoryCurrencyInfo() {

    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
        modifier = Modifier.semantics(mergeDescendants = true) {}.testTag("REWARDS_KEY_BOTTOM_SHEET_CURRENCY_INFO_TITLE")) {

        // The icon has no description because the merged row already reads the title.
        Image(painter = painterResource(id = R.drawable.icn_system_info),
            contentDescription = null,
            modifier = Modifier.padding(end = 4.dp))

        Text(text = rememberSettingString("RewardsKeyHistoryCurrencyInfoTitle"), style = typography.mTextBold16)
    }
    Text(text = rememberSettingString("RewardsKeyHistoryCurrencyInfoSubTitle"), style = typography.mText16,
        modifier = Modifier.padding(top = 4.dp, bottom = 8.dp).testTag("REWARDS_KEY_BOTTOM_SHEET_CURRENCY_INFO_TEXT"))
}

/**
 * Builds the empty-page message and button from settings strings chosen by tab.
 */
@Composable
private fun RewardsKeyHistoryEmptyBottomSheet(tab: RewardsKeyHistoryTab, actionCallback: (action: String) -> Unit) {

    // PREVIOUS selects the previous-tab keys; any other tab uses the current-tab keys.
    val contentStrKey = if (tab == RewardsKeyHistoryTab.PREVIOUS)
        "RewardsKeyHistoryBottomSheetEmptyContentsPrevious" else
            "RewardsKeyHistoryBottomSheetEmptyContentsCurrent"
    val ctaStrKey = if (tab == RewardsKeyHistoryTab.PREVIOUS)
        "RewardsKeyHistoryBottomSheetEmptyButtonPrevious" else
            "RewardsKeyHistoryBottomSheetEmptyButtonCurrent"
    val actionStrKey = if (tab == RewardsKeyHistoryTab.PREVIOUS)
        "RewardsKeyHistoryBottomSheetEmptyActionPrevious" else
            "RewardsKeyHistoryBottomSheetEmptyActionCurrent"

    val contentStr = rememberSettingString(contentStrKey)
    val ctaStr = rememberSettingString(ctaStrKey)
    val action = rememberSettingString(actionStrKey)

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two weighted spacers share the leftover height equally around the message.
        Spacer(modifier = Modifier.weight(1f))
        if (contentStr.isNotEmpty()) {
            Text(
                text = contentStr,
                style = typography.mText16,
                textAlign = TextAlign.Center,
                modifier = Modifier.testTag("REWARDS_KEY_BOTTOM_SHEET_EMPTY_TEXT")
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // The button appears only if both its label and its action are non-empty. A click passes
        // the configured action string unchanged to actionCallback.
        if (action.isNotEmpty() && ctaStr.isNotEmpty()) {
            CtaPrimaryButton(
                text = ctaStr,
                contentPadding = PaddingValues(bottom = 24.dp),
                testTag = "REWARDS_KEY_BOTTOM_SHEET_EMPTY_CTA",
                onClick = { actionCallback(action) }
            )
        }
    }

}
