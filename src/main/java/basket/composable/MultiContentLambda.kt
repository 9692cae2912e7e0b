/*
 * Dispatches four composable bodies by caseIndex, each closing over three captured values that are
 * cast to that case's types along with the scope, Composer and changed-flags arguments. Case 0
 * lays out a current price and up to two struck-through earlier prices in a flow row. Case 1 hands
 * quick-link state to QuickLinksLayout, case 2 feeds product details state into the colour
 * selector, and any other index fills a flow row with one size block per variant plus weighted
 * spacers. Every call returns Unit; each body brackets its work with trace events while a trace is
 * running, and all but case 2 can skip through Composer.shouldExecute.
 */
package basket.composable

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import app.homescreen.modules.QuickLinksLayout
import app.homescreen.modules.QuickLinksModuleViewModel
import app.productdetails.ProductDetailsUiState
import app.selectors.ProductDetailsColourSelector
import app.selectors.sizeBlock
import app.theme.AppTypography
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.shop.productdetails.model.VariantsResponse
import taggroups.TaggedGroup
import tagmodifiers.TaggedModifier
import tags.TestTag

/**
 * The three captures change meaning per case: capture2, for example, is the earlier price in case
 * 0 but the Context in case 1. caseIndex picks the case for every call.
 */
class MultiContentLambda(
    val capture: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val caseIndex: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (caseIndex) {
            0 -> {
                invoke(capture as String?, capture2 as String?, capture3 as String?, arg1 as FlowRowScope, arg2 as Composer, arg3 as Int)
            }
            1 -> {
                // Case 1 takes no scope, so arg1 is not read.
                invoke(capture as QuickLinksModuleViewModel.UiState?, capture2 as Context, capture3 as (Any?) -> Any?, arg2 as Composer, arg3 as Int)
            }
            2 -> {
                invoke(capture as ProductDetailsUiState, capture2 as (Any?) -> Any?, capture3 as (Any?) -> Any?, arg1 as AnimatedVisibilityScope, arg2 as Composer, arg3 as Int)
            }
            else -> {
                // Every caseIndex other than 0, 1 and 2, negatives included, runs the size grid.
                invoke(capture as List<Variant>, capture2 as Variant?, capture3 as (Any?) -> Any?, arg1 as FlowRowScope, arg2 as Composer, arg3 as Int)
            }
        }
        return Unit
    }

        private operator fun invoke(
            price: String?,
            wasPrice: String?,
            wasWasPrice: String?,
            flowRowScope: FlowRowScope,
            composer: Composer,
            changedFlags: Int
        ) {
            // The body may be skipped only when the flags have 16 set and 1 clear. Otherwise all
            // three prices are emitted again.
            if (composer.shouldExecute(changedFlags and 17 != 16, changedFlags and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -552235532,
                        changedFlags,
                        -1,
                        "com.norralix.android.basket.composable.BasketItemPrice.<anonymous> (BasketProductCard.kt:222)"
                    )
                }
                // The current price always produces a Text; a null price shows as an empty string
                // rather than dropping the element.
                Text(
                    text = price ?: "",
                    modifier = TaggedModifier.tagged("BasketItemPrice\$lambda\$1", Modifier, "BAG_PRODUCT_PRICE"),
                    style = AppTypography.getMTextBold16(
                        typography = AppTypography.getTypography(),
                        composer = composer,
                        i = 6
                    ),
                    composer = composer,
                    i = 0,
                    i2 = 0,
                    i3 = 65532
                )
                // Null and empty earlier prices are treated alike: both take the empty group, so
                // an empty string never renders a struck-through blank.
                val wasPriceText: String? = if (wasPrice == null || wasPrice.isEmpty()) null else wasPrice
                if (wasPriceText == null) {
                    // This empty branch uses its own key, distinct from the one passed to
                    // startTagged, so switching between hiding and showing the old price replaces
                    // the group instead of reusing its slots.
                    composer.startReplaceGroup(-1923729390)
                    composer.endReplaceGroup()
                } else {
                    // startTagged receives the group key with the tag and returns the modifier for
                    // the Text; the endReplaceGroup at the end of this branch closes that group.
                    val modifier: Modifier = TaggedGroup.startTagged(
                        composer,
                        -1923729389,
                        "BasketItemPrice\$lambda\$1",
                        Modifier,
                        "BAG_WAS_PRODUCT_PRICE"
                    )
                    Text(
                        text = wasPriceText,
                        modifier = modifier,
                        style = AppTypography.getMText16(
                            typography = AppTypography.getTypography(),
                            composer = composer,
                            i = 6
                        ),
                        textDecoration = TextDecoration.LineThrough,
                        composer = composer,
                        i = 100663296,
                        i2 = 0,
                        i3 = 65276
                    )
                    composer.endReplaceGroup()
                }
                // The second earlier price follows the same rule with its own pair of keys and
                // tag, independently of the first, so it can show even when the first is absent.
                val wasWasPriceText: String? = if (wasWasPrice == null || wasWasPrice.isEmpty()) null else wasWasPrice
                if (wasWasPriceText == null) {
                    composer.startReplaceGroup(-1923392978)
                    composer.endReplaceGroup()
                } else {
                    val modifier: Modifier = TaggedGroup.startTagged(
                        composer,
                        -1923392977,
                        "BasketItemPrice\$lambda\$1",
                        Modifier,
                        "BAG_WAS_WAS_PRODUCT_PRICE"
                    )
                    Text(
                        text = wasWasPriceText,
                        modifier = modifier,
                        style = AppTypography.getMText16(
                            typography = AppTypography.getTypography(),
                            composer = composer,
                            i = 6
                        ),
                        textDecoration = TextDecoration.LineThrough,
                        composer = composer,
                        i = 100663296,
                        i2 = 0,
                        i3 = 65276
                    )
                    composer.endReplaceGroup()
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        private operator fun invoke(
            quickLinksUiState: QuickLinksModuleViewModel.UiState?,
            context: Context,
            onAction: (Any?) -> Any?,
            composer: Composer,
            changedFlags: Int
        ) {
            if (composer.shouldExecute(changedFlags and 17 != 16, changedFlags and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1226570289,
                        changedFlags,
                        -1,
                        "com.norralix.android.homescreen.modules.QuickLinksModule.<anonymous> (QuickLinksModule.kt:113)"
                    )
                }
                // The quick-links state may be null and is passed on as is, with changed flags 0.
                QuickLinksLayout(
                    quickLinksUiState,
                    context,
                    onAction,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        private operator fun invoke(
            productDetailsUiState: ProductDetailsUiState,
            onColourClicked: (Any?) -> Any?,
            onClicked: (Any?) -> Any?,
            animatedVisibilityScope: AnimatedVisibilityScope,
            composer: Composer,
            changedFlags: Int
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1877591605,
                    changedFlags,
                    -1,
                    "com.norralix.android.shop.productdetails.composable.selectors.ProductDetailsSelectors.<anonymous> (ProductDetailsSelectors.kt:31)"
                )
            }
            val variantsResponse: VariantsResponse? = productDetailsUiState.variantsResponse
            // A missing variants response gives an empty colour list, so the selector still
            // composes. The selected colour, variant and division name may each be null and are
            // forwarded unchanged.
            val colours: List<Colour> = variantsResponse?.colours ?: emptyList()
            val selectedColour: Colour? = productDetailsUiState.selectedColour
            val selectedVariant: Variant? = productDetailsUiState.selectedVariant
            val division: String? = productDetailsUiState.productDetails?.divisionName
            ProductDetailsColourSelector(
                colourList = colours,
                selectedColour = selectedColour,
                selectedVariant = selectedVariant,
                divisionName = division,
                onColourClicked = onColourClicked,
                onClicked = onClicked,
                composer = composer,
                i = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        private operator fun invoke(
            variants: List<Variant>,
            selectedVariant: Variant?,
            onVariantClicked: (Any?) -> Any?,
            flowRowScope: FlowRowScope,
            composer: Composer,
            changedFlags: Int
        ) {
            var flags: Int = changedFlags
            // If the caller left the FlowRowScope state open (both bits of mask 6 clear), the
            // Composer is asked: 4 marks it changed and 2 unchanged.
            if ((flags and 6) == 0) {
                flags = flags or (if (composer.changed(flowRowScope)) 4 else 2)
            }
            // Skippable only when the masked flags equal 18. For example, incoming 16 with an
            // unchanged scope becomes 18, while incoming 0 becomes 2 or 4 and runs.
            if (composer.shouldExecute(flags and 19 != 18, flags and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        747309312,
                        flags,
                        -1,
                        "com.norralix.android.shop.productdetails.composable.selectors.SizeSelectorGrid.<anonymous> (ProductDetailsSizeSelector.kt:103)"
                    )
                }
                // The loop sits in its own replace group because the number of sizeBlock calls
                // follows the list length and can change between compositions.
                composer.startReplaceGroup(904711149)
                for (variant in variants) {
                    sizeBlock(
                        scope = flowRowScope,
                        variant = variant,
                        isSelected = variant == selectedVariant,
                        inStock = variant.inStock,
                        onVariantClicked = onVariantClicked,
                        composer = composer,
                        i = flags and 14
                    )
                }
                composer.endReplaceGroup()
                // Pads the last row of the grid with weighted spacers
                for (index in 0 until (3 - (variants.size % 3))) {
                    // Worked count: seven variants leave 7 % 3 = 1 in the last row, so 3 - 1 = 2
                    // spacers are added; eight variants leave 2 and get one spacer.
                    Spacer(
                        modifier = with(flowRowScope) {
                            Modifier.then(TestTag.of("SizeSelectorGrid\$lambda\$0")).weight(1.0f)
                        },
                        composer = composer,
                        i = 0
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
