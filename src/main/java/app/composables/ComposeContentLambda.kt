/*
 * Runs one of several bodies chosen by lambdaIndex against the value held in captured: a
 * stock-notification sheet column, a weighted rewards list item text, a search section title, a
 * swipe-to-delete background, a bundle CTA button, a sub-brand header, and a callback that
 * forwards a Throwable. The composable cases read the Composer from p2 and change flags from p3.
 * They wrap their work in trace events that run only while tracing is in progress. The value in
 * captured must match the type the chosen case casts it to, or the cast throws.
 */
package app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissState
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.composables2.searchSectionTitle
import app.productdetails.ProductDetailsUiState
import com.norralix.android.search.model.SearchSuggestionSection
import com.norralix.android.utils.richcontent.model.MappedRichContent
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import nodekeys.setCompositeKeyHash
import nodeupdates.setMeasurePolicyAndLocals
import rewards.composable.RewardsRenewalAnnotatedText
import settings.compose.rememberSettingString
import shop.productdetails.composable.SubBrandHeader
import swipe.swipeToDeleteBackground
import tagging.TestTag
import unnamed.setModifierAndTag
import views.bottomSheets.composable.BottomSheetProductCardContent
import views.composable.ButtonStyle
import views.composable.CtaSecondaryButton

// Several composable content lambdas and one cancellation callback share this class; lambdaIndex selects the body.
class ComposeContentLambda(val captured: Any?, val lambdaIndex: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * Each case casts captured and its parameters to the types that case expects, so a value of
     * the wrong type throws ClassCastException. p1 is read only where a case uses it: the row
     * scope in case 1 and the Throwable in case 4.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (lambdaIndex) {
            0 -> {
                val product = captured as BottomSheetProductCard
                val composer = p2 as Composer
                val flags = p3 as Int
                // False is passed only when flags has bit 16 set and bit 1 clear. Flags 16 masks
                // to 16 and passes false, while flags 17 masks to 17 and flags 0 to 0, both
                // passing true; flags and 1 goes in as the second argument.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-259309769, flags, -1,
                            "com.norralix.android.lantatec.composable.StockNotificationPermissionBottomSheet.<anonymous> (StockNotificationPermissionBottomSheet.kt:28)")
                    }
                    val tag = TestTag.of("StockNotificationPermissionBottomSheet\$lambda\$0")
                    val companion = Modifier
                    // The test tag is combined ahead of the 16 dp horizontal padding, so the
                    // column's modifier carries both.
                    val columnModifier = companion.then(tag).padding(horizontal = 16.dp)
                    // Children stack from the top and align to the start edge; this policy is
                    // written into the node below through setMeasurePolicyAndLocals.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // The key hash, current composition locals and materialized modifier are read
                    // before the node is started, then written into it through the updater once it
                    // exists.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(columnModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // invalidApplier is called when the composer has no applier, before any node
                    // is started.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // Everything emitted between startReusableNode and endNode, here the Text and
                    // the product card, becomes a child of this column node. The two calls must
                    // stay paired or the composer's node nesting is left unbalanced.
                    composer.startReusableNode()
                    // While inserting, a new ComposeUiNode is built with the companion's
                    // constructor; otherwise the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    // The updater writes the measure policy and locals into the current node, and
                    // the next call adds the key hash and modifier.
                    setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap)
                    // The Text's modifier is the value setModifierAndTag returns, with 24 dp
                    // bottom padding appended to keep a gap above the product card.
                    val textModifier = setModifierAndTag(updater, materialized,
                        setCompositeKeyHash(nodeCompanion, updater, keyHash, updater),
                        "StockNotificationPermissionBottomSheet\$lambda\$0", companion).padding(bottom = 24.dp)
                    Text(rememberSettingString("LantaTecBottomSheetPrimaryText", null, null, null, composer, 6, 14),
                        textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 48, 0, 131068)
                    // Because it is emitted after the Text, the card sits below it in the column.
                    BottomSheetProductCardContent(product, composer, 0)
                    // Closes the node opened by startReusableNode, after both children.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When the body is not run, the rest of the group is skipped and the earlier
                    // output is kept.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val annotatedText = captured as MappedRichContent.AnnotatedText
                val row = p1 as RowScope
                val composer = p2 as Composer
                var flags = p3 as Int
                // If neither bit 2 nor bit 4 is set, the row's change state is checked and
                // recorded: 4 if changed, 2 if not. For example, flags 16 with an unchanged row
                // becomes 18, which masks to 18 below and passes false; with a changed row it
                // becomes 20, which masks to 16 and passes true.
                if ((flags and 6) == 0) {
                    flags = flags or (if (composer.changed(row)) 4 else 2)
                }
                if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1707857107, flags, -1,
                            "com.norralix.android.rewards.composable.RewardsRenewalUnorderedListItem.<anonymous>.<anonymous> (RewardsRenewalBottomSheetContent.kt:78)")
                    }
                    val tag = TestTag.of("RewardsRenewalUnorderedListItem\$lambda\$0\$0")
                    // Weight 1 lets the text take the row space its siblings leave; weight belongs
                    // to RowScope, so it is applied inside with(row).
                    RewardsRenewalAnnotatedText(annotatedText, with(row) { Modifier.then(tag).weight(1.0f) }, composer, 0, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val section = captured as SearchSuggestionSection
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(467724441, flags, -1,
                            "com.norralix.android.search.composable.SearchContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchUI.kt:141)")
                    }
                    // Only nameSettingKey is passed down; the rest of the section is not read
                    // here.
                    searchSectionTitle(section.nameSettingKey, null, composer, 0, 2)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val dismissState = captured as DismissState
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1514162010, flags, -1,
                            "com.norralix.android.utils.swiping.compose.SwipeToDeleteItem.<anonymous> (SwipeToDeleteItem.kt:56)")
                    }
                    // The captured dismissState is passed straight through; this case adds no
                    // layout of its own.
                    swipeToDeleteBackground(dismissState, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val handler = captured as (Throwable?) -> Unit
                // p2 and p3 are ignored, and the handler runs on every call with p1, which may be
                // null.
                handler(p1 as Throwable?)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = captured as () -> Unit
                val composer = p2 as Composer
                val flags = p3 as Int
                // Unlike cases 0 to 3, this case and the last have no shouldExecute check and no
                // skipToGroupEnd, so their body runs on every invocation.
                if (isTraceInProgress()) {
                    traceEventStart(-447798190, flags, -1,
                        "com.norralix.android.shop.productdetails.composable.BundleCta.<anonymous> (BundleCta.kt:18)")
                }
                // The label comes from a settings key. The button uses the grey style with 16 dp
                // horizontal and 32 dp vertical padding, and onClick is the captured callback.
                CtaSecondaryButton(rememberSettingString("BundlesCompleteTheSetCarouselTitle", null, null, null, composer, 6, 14),
                    ButtonStyle.GREY, null, null, false, PaddingValues(16.dp, 32.dp), null, null, null, onClick,
                    composer, 196656, 476)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            else -> {
                // Any lambdaIndex outside 0 to 5 lands here, so captured must then be a
                // ProductDetailsUiState.
                val uiState = captured as ProductDetailsUiState
                val composer = p2 as Composer
                val flags = p3 as Int
                if (isTraceInProgress()) {
                    traceEventStart(-1332913368, flags, -1,
                        "com.norralix.android.shop.productdetails.composable.ProductDetailsProductInfo.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProductDetailsUI.kt:308)")
                }
                // Only subBrand is read from the state.
                SubBrandHeader(uiState.subBrand, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        // Every case ends here, so invoke always returns Unit, including the Throwable callback.
        return Unit
    }
}
