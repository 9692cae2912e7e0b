/*
 * Bundles thirteen small lambda bodies into one three-argument function object, and caseIndex
 * picks which body runs. Twelve of them draw Compose UI for basket, rewards, swipe-to-delete,
 * gifting, toolbar, text-field and wishlist screens: they take a scope as p1, the Composer as p2
 * and an Int change mask as p3, cast captured to the type that case needs, and emit through that
 * Composer. Case 3 instead releases a ResourceHolder when a coroutine is cancelled. Every UI case
 * wraps its work in traceEventStart and traceEventEnd while tracing is active, and some ask the
 * Composer first whether they may skip. If caseIndex does not match the captured value or the
 * argument types, the call fails with ClassCastException.
 */
package basket.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.basket.model.BasketResponse
import com.norralix.android.utils.richcontent.model.MappedRichContent
import cd.TestTag
import cx.ResourceHolder
import rewards.composable.RewardsRenewalBlock
import zentera.compose.NNImage
import kotlin.coroutines.CoroutineContext
import pm.withTag
import settings.compose.rememberSettingString
import unnamed.prefixedString
import shop.productdetails.composable.PersoGiftingCtaError
import views.composable.ButtonType
import views.composable.CtaPrimaryButton
import views.composable.IconButtonSmall
import views.composable.IconColor
import views.composable.PersoGiftingType
import v0.SwipeToDeleteState
import app.telnora.MenuItemStyle
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import toolbar.toolbarMenuItemRow
import app.theme.mText16
import app.theme.typography
import app.wishlist.composable.WishlistBoardRowContent
import app.imageloader.ManagedImageRequest

// Several composable lambda bodies merged into one class; caseIndex selects the body that runs.
class ComposeLambdaWrapper(val captured: Any?, val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * Indices 0 to 11 each pick a fixed body, and every other value, negative ones included, falls
     * through to the "create new board" row in else. The result is whatever the chosen run block
     * yields, which is Unit in every case.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> { // BasketSummaryPaymentIcons row content
            run {
                // The checked casts run before anything is emitted, so a wrong captured value or
                // argument type throws here, and a null p1, p2 or p3 throws too.
                val paymentIcons = captured as Map<*, *>; p1 as FlowRowScope; val composer = p2 as Composer; val changed = p3 as Int
                // Worked case: with changed = 16, (16 and 17) is 16, so the first argument is
                // false and the Composer may skip. With changed = 0 the first argument is true and
                // the body runs. When skipping, skipToGroupEnd reuses the previous output and no
                // trace event is started.
                if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(-1567214048, changed, -1, "com.norralix.android.basket.composable.BasketSummaryPaymentIcons.<anonymous>.<anonymous> (BasketOrderSummaryUI.kt:155)")
                    // Only the map keys are used and the values are ignored. An empty map draws no
                    // images, and the images appear in the map's own iteration order.
                    for ((key, _) in paymentIcons) {
                        // The key builds a settings URL name and an update-time name through
                        // prefixedString, and the key itself is spliced into a bundled asset path.
                        // For example, the key "visa" gives "paymenticons/icn_visa.webp".
                        NNImage(image = ManagedImageRequest(NNSettingsUrl(key.prefixedString("BasketLogo_")), "paymenticons/icn_" + key + ".webp", NNSettingsLong(key.prefixedString("BasketLogoUpdated_"))),
                            composer = composer, changed = 0)
                    }
                    // This sits inside the executed branch, so it pairs with the traceEventStart
                    // above and never runs when the group was skipped.
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
        1 -> { // import duties row
            run {
                val basket = captured as BasketResponse; p1 as AnimatedVisibilityScope; val composer = p2 as Composer; val changed = p3 as Int
                if (isTraceInProgress()) traceEventStart(-737514471, changed, -1, "com.norralix.android.basket.composable.BasketSummaryImportDuties.<anonymous> (BasketOrderSummaryUI.kt:123)")
                // The label Text has weight 1, so it takes all width the amount leaves over. The
                // amount keeps its natural width behind an 8dp start gap, which keeps it
                // right-aligned.
                Row(modifier = Modifier.then(TestTag.of("BasketSummaryImportDuties\$lambda\$0")).padding(top = 8.dp),
                    verticalAlignment = Alignment.Top, composer = composer, changed = 0) {
                    Text(text = NNSettingsString("BasketSummaryImportDutiesLabel"), modifier = Modifier.then(TestTag.of("BasketSummaryImportDuties\$lambda\$0")).weight(1.0f),
                        style = typography.mText16, composer = composer, changed = 0)
                    // A null totalImportDuties is shown as an empty string, so the row still
                    // renders with the label alone.
                    Text(text = basket.totalImportDuties.orEmpty(), modifier = Modifier.then(TestTag.of("BasketSummaryImportDuties\$lambda\$0")).padding(start = 8.dp),
                        style = typography.mText16, composer = composer, changed = 48)
                }
                if (isTraceInProgress()) traceEventEnd()
            }
        }
        2 -> { // sales tax row
            run {
                val onInfoClick = captured as () -> Unit; p1 as AnimatedVisibilityScope; val composer = p2 as Composer; val changed = p3 as Int
                if (isTraceInProgress()) traceEventStart(-705338075, changed, -1, "com.norralix.android.basket.composable.BasketSummarySalesTax.<anonymous> (BasketOrderSummaryUI.kt:174)")
                Row(modifier = Modifier.then(TestTag.of("BasketSummarySalesTax\$lambda\$0")).padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically, composer = composer, changed = 48) {
                    Text(text = rememberSettingString("BasketSummarySalesTaxLabel", composer = composer, changed = 6), style = typography.mText16, composer = composer, changed = 0)
                    // changed(onInfoClick) records the current callback in the slot table and
                    // reports whether it differs from the previous composition.
                    val infoClickChanged = composer.changed(onInfoClick)
                    var onIconClick = composer.rememberedValue()
                    // The wrapper is rebuilt only when the callback changed or this slot has never
                    // been filled (Composer.Empty). Otherwise IconButtonSmall gets the same lambda
                    // instance on each recomposition.
                    if (infoClickChanged || onIconClick === Composer.Empty) {
                        onIconClick = { onInfoClick() }
                        composer.updateRememberedValue(onIconClick)
                    }
                    IconButtonSmall(icon = R.drawable.icn_system_info, color = IconColor.WHITE, onClick = onIconClick as () -> Unit, composer = composer, changed = 384)
                    // The weighted Spacer absorbs the free width, which pushes the default tax
                    // value to the row's end after the label and info icon.
                    Spacer(modifier = Modifier.then(TestTag.of("BasketSummarySalesTax\$lambda\$0")).weight(1.0f), composer = composer, changed = 0)
                    Text(text = rememberSettingString("BasketSummarySalesTaxDefaultValue", composer = composer, changed = 6), style = typography.mText16, composer = composer, changed = 0)
                }
                if (isTraceInProgress()) traceEventEnd()
            }
        }
        3 -> { // cancellation handler: releases the captured holder
            // p1 to p3 are only type-checked and not used. The captured holder is released, and
            // Unit is returned.
            run { val resource = captured as ResourceHolder; p1 as Throwable; p2 as Unit; p3 as CoroutineContext; resource.release(); Unit }
        }
        4 -> { // FAQs "more"/"less" button
            run {
                val isExpanded = captured as MutableState<Boolean>; p1 as AnimatedVisibilityScope; val composer = p2 as Composer; val changed = p3 as Int
                if (isTraceInProgress()) traceEventStart(-575724475, changed, -1, "com.norralix.android.rewards.composable.RewardsPageFaqsUI.<anonymous>.<anonymous> (RewardsPageFaqsUI.kt:70)")
                // The label key follows the current state, so a recomposition after each toggle
                // reads the other setting, "Less" while expanded and "More" while collapsed.
                val label = rememberSettingString(if (isExpanded.value) "RewardsPageFaqsLessButton" else "RewardsPageFaqsMoreButton", composer = composer, changed = 0)
                var onToggle = composer.rememberedValue()
                // The toggle lambda is stored once per slot and never rebuilt. Each click flips
                // the captured MutableState, for example false to true, which in turn recomposes
                // the label above.
                if (onToggle === Composer.Empty) {
                    onToggle = { isExpanded.value = !isExpanded.value }
                    composer.updateRememberedValue(onToggle)
                }
                CtaPrimaryButton(text = label, type = ButtonType.YELLOW, paddingValues = PaddingValues(top = 32.dp),
                    minimumHeight = 48.dp, onClick = onToggle as () -> Unit, composer = composer, changed = 14155824, changed1 = 6)
                if (isTraceInProgress()) traceEventEnd()
            }
        }
        5 -> { // error text
            run {
                val errorMessage = captured as String; p1 as AnimatedVisibilityScope; val composer = p2 as Composer; val changed = p3 as Int
                if (isTraceInProgress()) traceEventStart(380487271, changed, -1, "com.norralix.android.rewards.composable.RewardsPageNonMemberJoinComponent.<anonymous>.<anonymous> (RewardsPageNonMemberHeader.kt:111)")
                // copy keeps every other attribute of mText16 and only swaps in the error color
                // resolved from resources.
                val errorStyle = typography.mText16.copy(color = colorResource(id = R.color.rewards_text_field_error, composer = composer, changed = 0))
                Text(text = errorMessage, modifier = withTag("RewardsPageNonMemberJoinComponent\$lambda\$6\$4", Modifier, "REWARDS_NON_MEMBER_JOIN_ERROR_TEXT"),
                    style = errorStyle, composer = composer, changed = 0)
                if (isTraceInProgress()) traceEventEnd()
            }
        }
        6 -> { // unordered-list block
            run {
                val content = captured as MappedRichContent; p1 as RowScope; val composer = p2 as Composer; val changed = p3 as Int
                if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(1076974378, changed, -1, "com.norralix.android.rewards.composable.RewardsRenewalUnorderedListItem.<anonymous>.<anonymous> (RewardsRenewalBottomSheetContent.kt:85)")
                    // Rendering is passed to RewardsRenewalBlock with the captured content and a
                    // zero change mask.
                    RewardsRenewalBlock(content, composer, 0)
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
        7 -> { // delete icon offset along the swipe
            run {
                val state = captured as SwipeToDeleteState; val boxWithConstraintsScope = p1 as BoxWithConstraintsScope; val composer = p2 as Composer; val changed = p3 as Int
                var changed1 = changed
                // When bits 2 and 4 of changed are both clear, the scope's own change state is
                // folded in. For example, changed = 16 with an unchanged scope gives 18, and then
                // (18 and 19) is 18, so the group may skip. With a changed scope it gives 20, and
                // 20 and 19 is 16, which is not 18, so the body runs.
                if ((changed and 6) == 0) changed1 = changed1 or (if (composer.changed(boxWithConstraintsScope)) 4 else 2)
                if (!composer.shouldExecute((changed1 and 19) != 18, changed1 and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(-928552767, changed1, -1, "com.norralix.android.utils.swiping.compose.SwipeToDeleteItemBackground.<anonymous> (SwipeToDeleteItem.kt:82)")
                    val painter = painterResource(id = R.drawable.icn_basket_delete, composer = composer, changed = 0)
                    // maxWidth comes from the incoming constraints, so the offset tracks the
                    // actual width of the swiped item.
                    val itemWidthDp = boxWithConstraintsScope.maxWidth; val iconSize = 32.dp
                    // Worked offset for a 360dp item: fraction 0 places the icon at 32 + 360 =
                    // 392dp, beyond the right edge. Fraction 0.5 gives 32 + 180 = 212dp, and
                    // fraction 1 gives 32dp.
                    Image(painter = painter, contentDescription = null, modifier = Modifier.then(TestTag.of("SwipeToDeleteItemBackground\$lambda\$0"))
                        .offset(x = iconSize + itemWidthDp * (1 - state.progress.fraction)), composer = composer, changed = 56)
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
        8 -> { // gifting CTA content
            run {
                val mode = captured as PersoGiftingType; p1 as AnimatedVisibilityScope; val composer = p2 as Composer; val changed = p3 as Int
                if (isTraceInProgress()) traceEventStart(-1882970077, changed, -1, "com.norralix.android.shop.productdetails.composable.PersoGiftingCta.<anonymous>.<anonymous> (PersoGiftingCta.kt:84)")
                // The captured gifting mode is passed straight to PersoGiftingCtaError with a zero
                // change mask.
                PersoGiftingCtaError(mode, composer, 0)
                if (isTraceInProgress()) traceEventEnd()
            }
        }
        9 -> { // forwards to the faded content
            run {
                val content = captured as (Any?, Any?, Any?) -> Any?; val animatedVisibilityScope = p1 as AnimatedVisibilityScope; val composer = p2 as Composer; val changed = p3 as Int
                if (isTraceInProgress()) traceEventStart(-859950118, changed, -1, "com.norralix.android.views.composable.AnimatedVisibilityVerticalFade.<anonymous> (AnimatedVisibilityVerticalFade.kt:25)")
                // Only the bits covered by 14 are passed on. For example, changed = 30 becomes 14
                // and changed = 18 becomes 2, so the inner content sees the scope's state and
                // nothing else.
                content.invoke(animatedVisibilityScope, composer, changed and 14)
                if (isTraceInProgress()) traceEventEnd()
            }
        }
        10 -> { // lazy list item showing the captured content
            run {
                val onItemClick = captured as (Any?, Any?) -> Any?; p1 as LazyItemScope; val composer = p2 as Composer; val changed = p3 as Int
                if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(260185465, changed, -1, "com.norralix.android.views.composable.StandardTextValueField.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StandardTextValueField.kt:142)")
                    // The captured two-argument function is called as content with the Composer
                    // and a zero mask, so what appears in the item is whatever that function
                    // draws.
                    onItemClick.invoke(composer, 0)
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
        11 -> { // toolbar menu item row
            run {
                val menuItem = captured as MenuItemStyle; p1 as RowScope; val composer = p2 as Composer; val changed = p3 as Int
                if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(-1791264078, changed, -1, "com.norralix.android.base.composable.ToolbarMenuUI.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ToolbarUI.kt:348)")
                    // The second argument to toolbarMenuItemRow is always null here, and only the
                    // captured menu item varies.
                    toolbarMenuItemRow(menuItem, null, composer, 0)
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
        else -> { // "create new board" row
            run {
                val onClick = captured as (Any?) -> Any?; p1 as LazyItemScope; val composer = p2 as Composer; val changed = p3 as Int
                if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(1199514269, changed, -1, "com.norralix.android.wishlist.composable.WishlistBoardsContent.<anonymous>.<anonymous>.<anonymous> (WishlistBoardsUI.kt:90)")
                    val label = rememberSettingString("WishlistBoardsCreateLabel", composer = composer, changed = 6)
                    // As in the sales tax row, the click wrapper is rebuilt only when onClick
                    // itself changes or the slot is empty.
                    val clickChanged = composer.changed(onClick)
                    var onCreateClick = composer.rememberedValue()
                    if (clickChanged || onCreateClick === Composer.Empty) {
                        // The row's click passes null to the captured callback, so no board value
                        // is supplied when creating a new one.
                        onCreateClick = { onClick(null) }
                        composer.updateRememberedValue(onCreateClick)
                    }
                    // The row is drawn transparent with no drawable and a zero drawable size, so
                    // only the remembered label and the click handler make it differ from a board
                    // row.
                    WishlistBoardRowContent(label = label, drawable = null, isTransparent = true, drawableSize = 0,
                        onClick = onCreateClick as () -> Unit, composer = composer, changed = 3504)
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
    }
}
