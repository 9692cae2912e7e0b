/*
 * Picks one of ten composable bodies by the integer kind and runs it through a single
 * three-argument invoke that receives a scope or modifier, the Composer and the changed flags. The
 * constructor value captured is cast to the type the chosen branch expects, so kind and captured
 * must be paired by whoever builds the object, and a mismatch throws ClassCastException at the
 * first cast. Nine branches emit UI and return Unit, while kind 6 returns a Modifier decorated
 * from state it remembers in the composer's slot table. Several branches build further lambdas
 * from the captured value and store them with remember, so later compositions reuse them until
 * their keys change.
 */
package basket.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowLayoutKt
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnitKt
import com.norralix.android.R
import com.norralix.android.rewards.model.RewardsPageFaq
import com.norralix.android.search.model.BrandCarouselCard
import com.norralix.android.views.model.StandardProductCarouselProduct
import rewards.composable.RewardsOnLoadBottomSheet
import rewards.composable.SemanticsBlockLambda
import shop.productdetails.composable.DisplayFlagKt
import settings.compose.SettingsComposeKt
import views.composable.StandardSearchBoxKt
import views.composable.PhoneInputData
import app.carousel.StandardProductCarouselItemImageKt
import app.carousel.StandardProductCarouselItemDetailsKt
import app.productdetails.ProductDetailsUiState
import app.search.SearchUiState
import app.composables2.SearchUiKt
import androidx.compose.ui.platform.TestTagKt
import app.state.StateUpdateLambda
import app.theme.AppTypography

// Each kind is the body of a separate composable lambda; captured holds that lambda's captured value.
class ComposableContentLambda(
    val captured: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The arguments follow the Compose lambda shape. p1 is the receiver scope, or for kind 6 the
     * incoming Modifier, which may be null. p2 is the Composer and p3 is the changed bitmask.
     * Every branch casts all three before using them.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind outside 0 to 8, including negative values, falls to the else branch, which
        // requires captured to be a MutableState.
        return when (kind) {
            // Kind 0 lays out a FlowRow whose content is a composable lambda built around the
            // captured map. It has no shouldExecute check, so it composes in full on every call.
            0 -> {
                val map = captured as Map<*, *>
                val itemGroupScope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The traceEventStart here is paired with the traceEventEnd below, and both sit
                // behind the same isTraceInProgress check.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-520872005, changed, -1, "com.norralix.android.basket.composable.BasketSummaryPaymentIcons.<anonymous> (BasketOrderSummaryUI.kt:147)")
                }
                // Within a row, items are spaced 32dp apart and centered horizontally. Successive
                // rows are spaced 16dp apart and centered vertically.
                val c = Arrangement.`spacedBy-D5KLDUw`(Dp.`constructor-impl`(32f), Alignment.CenterHorizontally)
                val verticalArrangement = Arrangement.`spacedBy-D5KLDUw`(Dp.`constructor-impl`(16f), Alignment.CenterVertically)
                // The row fills the width, with 32dp padding on top and 8dp at the bottom.
                // rememberComposableLambda keeps one lambda instance for this call site across
                // recompositions.
                FlowLayoutKt.FlowRow(PaddingKt.`padding-qDBjuR0$default`(SizeKt.`fillMaxWidth$default`(Modifier.then(cd.b_2.of("BasketSummaryPaymentIcons\$lambda\$1")), 0.0f, 1, null), 0.0f, Dp.`constructor-impl`(32f), 0.0f, Dp.`constructor-impl`(8f), 5, null), c, verticalArrangement, null, 5, 0, ComposableLambdaKt.rememberComposableLambda(-1567214048, true, ComposeLambdaWrapper(map, 0), composer, 54), composer, 1597878, 40)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                Unit
            }
            // Kind 1 emits a column node directly, holding an optional question followed by the
            // answer. The p1 function is cast but not called here.
            1 -> {
                val faq = captured as RewardsPageFaq
                val onDismiss = p1 as Function0<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                // shouldExecute decides whether the body runs or the else branch keeps the
                // previous output through skipToGroupEnd. For example, changed = 17 gives 17 and
                // 0x11 = 17, which is not 16, so the first argument is true. changed = 16 gives
                // exactly 16, so the first argument is false and the composer may skip.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-358643232, changed, -1, "com.norralix.android.rewards.RewardsActivity.RewardsFaqBottomSheet.<anonymous> (RewardsActivity.kt:441)")
                    }
                    // The column has 16dp padding at start and end, 8dp on top and 32dp at the
                    // bottom.
                    val modifier: Modifier = PaddingKt.`padding-qDBjuR0`(Modifier, Dp.`constructor-impl`(16f), Dp.`constructor-impl`(8f), Dp.`constructor-impl`(16f), Dp.`constructor-impl`(32f))
                    // The measure policy, composition locals and materialized modifier are all
                    // computed before the node is opened, because they are written into it right
                    // after it is created or reused.
                    val measurePolicyColumnMeasurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val iHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val modifierMaterializeModifier = ComposedModifierKt.materializeModifier(composer, modifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    // invalidApplier stops with an error, so node emission never continues without
                    // an applier.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    // A new node is created only while inserting. On recomposition, the existing
                    // node at this slot is reused and only its properties are updated.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.`constructor-impl`(composer)
                    Updater.`set-impl`(updater, measurePolicyColumnMeasurePolicy, companion.SetMeasurePolicy)
                    Updater.`set-impl`(updater, currentCompositionLocalMap, companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = companion.SetCompositeKeyHash
                    // The composite key hash is pushed to the node only on first insert, or when
                    // it differs from the value remembered last time. An unchanged recomposition
                    // skips this write.
                    if (updater.inserting || updater.rememberedValue() != iHashCode) {
                        updater.updateRememberedValue(iHashCode)
                        updater.apply(iHashCode, setCompositeKeyHash)
                    }
                    Updater.`set-impl`(updater, modifierMaterializeModifier, companion.SetModifier)
                    val question = faq.question
                    // A null question still opens and closes an empty group. The two branches use
                    // different keys, so switching between having a question and lacking one
                    // replaces that group instead of misaligning the slots that follow.
                    if (question == null) {
                        composer.startReplaceGroup(-2001224825)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2001224824)
                        // The question gets 16dp of bottom padding, which separates it from the
                        // answer below, and uses the bold 16 style.
                        TextKt.`Text--4IGK_g`(question, PaddingKt.`padding-qDBjuR0$default`(Modifier.then(cd.b_2.of("RewardsFaqBottomSheet\$lambda\$0")), 0.0f, 0.0f, 0.0f, Dp.`constructor-impl`(16f), 7, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getMTextBold16(AppTypography.getTypography(), composer, 6), composer, 48, 0, 65532)
                        composer.endReplaceGroup()
                    }
                    // A null answer still renders a Text with an empty string, so the column
                    // always has at least this child before endNode closes it.
                    val answer = faq.answer ?: ""
                    TextKt.`Text--4IGK_g`(answer, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getMText16(AppTypography.getTypography(), composer, 6), composer, 0, 0, 65534)
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 2 places two links inside a FlowRow scope. Both click handlers are derived from
            // the captured onDismiss function.
            2 -> {
                val onDismiss = captured as Function1<*, *>
                val flowRowScope = p1 as FlowRowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1176980447, changed, -1, "com.norralix.android.rewards.composable.RewardsOnLoadBottomSheetContent.<anonymous>.<anonymous> (RewardsOnLoadBottomSheetContent.kt:64)")
                    }
                    // Each link's label comes from rememberSettingString, looked up by a fixed
                    // setting key.
                    val strI = SettingsComposeKt.rememberSettingString("RewardsLevelChangeLeftCTA", null, null, null, composer, 6, 14)
                    // The left handler is rebuilt whenever onDismiss differs from the value seen
                    // in the previous composition. Otherwise the stored instance is reused, so the
                    // link never holds an outdated onDismiss.
                    val zChanged = composer.changed(onDismiss)
                    var objRememberedValue = composer.rememberedValue()
                    if (zChanged || objRememberedValue === Composer.Empty) {
                        objRememberedValue = NavigationAction(onDismiss, 2)
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    // The test tag string identifies this as the left link. The right link below
                    // uses its own tag.
                    RewardsOnLoadBottomSheet.ScrollLink(strI, "REWARDS_ONLOAD_BOTTOM_SHEET_LEFT_LINK", objRememberedValue as Function0<*>, composer, 48)
                    val strI2 = SettingsComposeKt.rememberSettingString("RewardsLevelChangeRightCTA", null, null, null, composer, 6, 14)
                    // The right handler lives in a separate remembered slot, read after the left
                    // one. Swapping the order of these remember calls would hand each link the
                    // other's stored lambda.
                    val zChanged2 = composer.changed(onDismiss)
                    var objRememberedValue2 = composer.rememberedValue()
                    if (zChanged2 || objRememberedValue2 === Composer.Empty) {
                        objRememberedValue2 = NavigationActions(onDismiss, 1)
                        composer.updateRememberedValue(objRememberedValue2)
                    }
                    RewardsOnLoadBottomSheet.ScrollLink(strI2, "REWARDS_ONLOAD_BOTTOM_SHEET_RIGHT_LINK", objRememberedValue2 as Function0<*>, composer, 48)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 3 draws a card image fixed at 200dp high, followed by the card title.
            3 -> {
                val brandCarouselCard = captured as BrandCarouselCard
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(115539122, changed, -1, "com.norralix.android.search.composable.BrandsCarouselItem.<anonymous> (SearchUI.kt:240)")
                    }
                    StandardProductCarouselItemImageKt.StandardProductCarouselItemImage(brandCarouselCard.imageURL, SizeKt.`height-3ABfNKs`(Modifier.then(cd.b_2.of("BrandsCarouselItem\$lambda\$0")), Dp.`constructor-impl`(200f)), "CAROUSEL_CARD_IMAGE", composer, 432, 0)
                    val title = brandCarouselCard.title
                    // The title gets 12dp of top padding below the image, plus a test tag for
                    // lookup.
                    val titleModifier = TestTagKt.testTagModifier(PaddingKt.`padding-qDBjuR0$default`(Modifier.then(cd.b_2.of("BrandsCarouselItem\$lambda\$0")), 0.0f, Dp.`constructor-impl`(12f), 0.0f, 0.0f, 13, null), "CAROUSEL_CARD_NAME")
                    // The title uses the Demi 16 style, copied with its line height set to 20sp.
                    // The Text call caps it at two lines with an ellipsis.
                    val textStyleCopy: TextStyle = TextStyle.`copy-p1EtxEg$default`(AppTypography.getAvalonDemi16(AppTypography.getTypography(), composer, 6), 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646143, null)
                    TextKt.`Text--4IGK_g`(title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.`getEllipsis-gIe3tQ8`(), false, 2, 0, null, textStyleCopy, composer, 0, 3120, 55292)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 4 shows a header built from the captured state's searchText. The LazyItemScope
            // receiver is not used.
            4 -> {
                val searchUiState = captured as SearchUiState
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1019902534, changed, -1, "com.norralix.android.search.composable.SearchContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchUI.kt:139)")
                    }
                    SearchUiKt.SearchTermHeader(searchUiState.searchText, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 5 shows the product image at a fixed 200dp height, then the product details,
            // both taken from the captured product.
            5 -> {
                val standardProductCarouselProduct = captured as StandardProductCarouselProduct
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1005021430, changed, -1, "com.norralix.android.homescreen.modules.composable.ProductCarouselContent.<anonymous> (ProductCarousel.kt:143)")
                    }
                    StandardProductCarouselItemImageKt.StandardProductCarouselItemImage(standardProductCarouselProduct.imageUrl, SizeKt.`height-3ABfNKs`(Modifier.then(cd.b_2.of("ProductCarouselContent_RfXq3Jk\$lambda\$0")), Dp.`constructor-impl`(200f)), "PRODUCT_CAROUSEL_CELL_IMAGE", composer, 432, 0)
                    StandardProductCarouselItemDetailsKt.StandardProductCarouselItemDetails(standardProductCarouselProduct, false, composer, 0, 2)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 6 works as a composed-modifier factory. It opens a replace group rather than
            // using the skip check the other branches use, because it must always return a
            // Modifier.
            6 -> {
                val selectionManager = captured as TextFieldSelectionManager
                var modifier = p1 as Modifier?
                val composer = p2 as Composer
                val changed = p3 as Int
                // When the incoming modifier is null, it stays null and is passed on without the
                // extra element.
                if (modifier != null) {
                    modifier = modifier.then(cd.b_2.of("textFieldMagnifier\$lambda\$0"))
                }
                composer.startReplaceGroup(1980580247)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1980580247, changed, -1, "androidx.compose.foundation.text.selection.textFieldMagnifier.<anonymous> (TextFieldSelectionManager.android.kt:54)")
                }
                // The current density is read from LocalDensity, and a change in it rebuilds the
                // value remembered further down.
                val density = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
                var sizeValue = composer.rememberedValue()
                // The magnifier size is remembered with no key, so one MutableState, starting at
                // IntSize zero, lives as long as this call site. The same state is handed to both
                // remembered values below, which lets them share it.
                if (sizeValue === Composer.Empty) {
                    sizeValue = SnapshotStateKt.`mutableStateOf$default`(IntSize.`box-impl`(IntSize.Companion.`getZero-YbymL2g`()), null, 2, null)
                    composer.updateRememberedValue(sizeValue)
                }
                val magnifierSize = sizeValue as MutableState<*>
                val managerChanged = composer.changedInstance(selectionManager)
                var centerValue = composer.rememberedValue()
                // The center lambda is rebuilt only when a different selection manager instance
                // arrives, because changedInstance compares by identity rather than equality.
                if (managerChanged || centerValue === Composer.Empty) {
                    centerValue = PairCaptureLambda(16, selectionManager, magnifierSize)
                    composer.updateRememberedValue(centerValue)
                }
                val magnifierCenter = centerValue as Function0<*>
                val densityChanged = composer.changed(density)
                var platformValue = composer.rememberedValue()
                // The function passed as the last argument to animatedSelectionMagnifier is
                // rebuilt whenever density changes.
                if (densityChanged || platformValue === Composer.Empty) {
                    platformValue = u0.h1_2(density, magnifierSize, 0)
                    composer.updateRememberedValue(platformValue)
                }
                val result = SelectionMagnifierKt.animatedSelectionMagnifier(modifier, magnifierCenter, platformValue as Function1<*, *>)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // This endReplaceGroup closes the group opened by startReplaceGroup above. It runs
                // before the result is returned, keeping the group balanced.
                composer.endReplaceGroup()
                result
            }
            // Kind 7 emits a plain column node holding the display flag from the captured product
            // details state. Like kind 0, it has no skip check.
            7 -> {
                val productDetailsUiState = captured as ProductDetailsUiState
                val visibilityScope = p1 as AnimatedVisibilityScope
                val composer4 = p2 as Composer
                val changed4 = p3 as Int
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1498415911, changed4, -1, "com.norralix.android.shop.productdetails.composable.ProductDetailsProductInfo.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProductDetailsUI.kt:292)")
                }
                val modifierG = Modifier.then(cd.b_2.of("ProductDetailsProductInfo\$lambda\$1\$1\$0\$0"))
                val measurePolicyColumnMeasurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer4, 0)
                val iHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer4, 0).hashCode()
                val currentCompositionLocalMap: CompositionLocalMap = composer4.currentCompositionLocalMap
                val modifierMaterializeModifier = ComposedModifierKt.materializeModifier(composer4, modifierG)
                val companion3 = ComposeUiNode.Companion
                val constructor = companion3.Constructor
                if (composer4.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer4.startReusableNode()
                if (composer4.inserting) {
                    composer4.createNode(constructor)
                } else {
                    composer4.useNode()
                }
                val updater3 = Updater.`constructor-impl`(composer4)
                Updater.`set-impl`(updater3, measurePolicyColumnMeasurePolicy, companion3.SetMeasurePolicy)
                Updater.`set-impl`(updater3, currentCompositionLocalMap, companion3.SetResolvedCompositionLocals)
                val setCompositeKeyHash3 = companion3.SetCompositeKeyHash
                if (updater3.inserting || updater3.rememberedValue() != iHashCode) {
                    updater3.updateRememberedValue(iHashCode)
                    updater3.apply(iHashCode, setCompositeKeyHash3)
                }
                Updater.`set-impl`(updater3, modifierMaterializeModifier, companion3.SetModifier)
                // The display flag is given a fixed test tag that identifies it in this
                // product-details context.
                DisplayFlagKt.DisplayFlag(productDetailsUiState.displayFlag, "PDP_DISPLAY_FLAG_PRODUCT_DETAILS_DISPLAY", composer4, 48, 0)
                composer4.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                Unit
            }
            8 -> {
                // Kind 8 renders a phone input error line beneath the field. It runs on every
                // call, with no skip check.
                val phoneInputData = captured as PhoneInputData
                val visibilityScope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1585115896, changed, -1, "com.norralix.android.views.composable.PhoneNumberEntryUI.<anonymous>.<anonymous> (PhoneNumberEntryUI.kt:115)")
                }
                // A null errorText renders an empty Text rather than nothing, so the line and its
                // 8dp top padding are still laid out.
                val errorText = phoneInputData.errorText ?: ""
                val paddedModifier = PaddingKt.`padding-qDBjuR0$default`(SizeKt.`fillMaxWidth$default`(Modifier.then(cd.b_2.of("PhoneNumberEntryUI_7FxtGnE\$lambda\$4\$4")), 0.0f, 1, null), 0.0f, Dp.`constructor-impl`(8f), 0.0f, 0.0f, 13, null)
                var semanticsValue = composer.rememberedValue()
                // The semantics block is remembered with no key, so it is created once and reused
                // on every later composition.
                if (semanticsValue === Composer.Empty) {
                    semanticsValue = SemanticsBlockLambda(24)
                    composer.updateRememberedValue(semanticsValue)
                }
                val errorModifier = SemanticsModifierKt.`semantics$default`(paddedModifier, false, semanticsValue as Function1<*, *>, 1, null)
                // The error line uses the small 14 style, recolored with the error color resource.
                // The Text call aligns it to the end.
                val errorStyle: TextStyle = TextStyle.`copy-p1EtxEg$default`(AppTypography.getSText14(AppTypography.getTypography(), composer, 6), ColorResources_androidKt.colorResource(R.color.rewards_text_field_error, composer, 0), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null)
                TextKt.`Text--4IGK_g`(errorText, errorModifier, 0L, 0L, null, null, null, 0L, null, TextAlign.`box-impl`(TextAlign.Companion.`getEnd-e0LSkKk`()), 0L, 0, false, 0, 0, null, errorStyle, composer, 0, 0, 65020)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                Unit
            }
            else -> {
                // The else branch binds a search box to the captured state. It reads the current
                // text and writes changes back through a remembered handler.
                val mutableState = captured as MutableState<*>
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1138354918, changed, -1, "com.norralix.android.shop.productlist.composable.ProductListFilterBottomSheetPagerItems.<anonymous>.<anonymous>.<anonymous> (ProductListFilterBottomSheetContent.kt:370)")
                    }
                    // The cast to String? means the state must hold a String or null. Any other
                    // content throws here.
                    val value = mutableState.value as String?
                    val hint = SettingsComposeKt.rememberSettingString("ProductListFilterBrandSearchHint", null, null, null, composer, 6, 14)
                    // The content padding is 16dp on top and 12dp at the bottom. The inner padding
                    // is 14dp on every side.
                    val contentPadding: PaddingValues = PaddingKt.`PaddingValues-a9UjIt4$default`(0.0f, Dp.`constructor-impl`(16f), 0.0f, Dp.`constructor-impl`(12f), 5, null)
                    val innerPadding: PaddingValues = PaddingKt.`PaddingValues-0680j_4`(Dp.`constructor-impl`(14f))
                    var onValueChange = composer.rememberedValue()
                    // The change handler is remembered with no key, so it is built once and keeps
                    // writing to the state instance captured during that first composition.
                    if (onValueChange === Composer.Empty) {
                        onValueChange = StateUpdateLambda(mutableState, 5)
                        composer.updateRememberedValue(onValueChange)
                    }
                    StandardSearchBoxKt.`StandardSearchBox-osbwsH8`(value, hint, 0.0f, contentPadding, innerPadding, onValueChange as Function1<*, *>, composer, 224256, 4)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
