/*
 * Runs one of six bodies chosen by caseIndex, casting the two constructor captures to the types
 * that body expects and reading the three call arguments per case. Every case except 2 is a
 * composable body: p2 is the Composer, p3 the change bitmask and p1 is ignored, and each renders a
 * UI piece from the captured state and callback, keeping any derived click callback in a composer
 * slot. Case 2 applies a typeface span over a range of a captured Spannable. Cases 0, 1, 3 and 4
 * may skip, while case 5 and the default case always run their body.
 */
package basket.composable

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.c2_2
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.lambdas.BasketUiState
import app.productdetails.ActivityLambdas
import app.productdetails.ProductDetailsUiState
import app.search.SearchUiState
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.model.RatingsReviews
import com.norralix.android.shop.productdetails.model.RatingsReviewsSummary
import com.norralix.android.shop.productdetails.WishlistResult
import groups.NodeGroups
import keys.KeyHashes
import modifiers.TaggedModifiers
import nodes.NodeUpdates
import shop.productdetails.composable.OtherInfoRatingsBody
import shop.productdetails.composable.RatingsRowUI
import tags.Tags
import views.composable.AddedToWishlistContent
import views.composable.ComposeWebView
import com.norralix.android.search.model.BrandCarousel

/**
 * Several lambda bodies merged into one class; [caseIndex] selects the body that runs.
 */
class ComposeLambdaWrapper2(
    val caseIndex: Int,
    val firstCapture: Any?,
    val secondCapture: Any?
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Always returns Unit, so the Any? result only matches the Function3 shape. Any caseIndex
     * outside 0 to 5, negative ones included, falls to the last branch, which then needs a
     * ProductDetailsUiState and a callback as captures.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Captures are untyped, so a wrapper built with a caseIndex that does not match
                // its captures fails here with ClassCastException.
                val basketState = firstCapture as BasketUiState
                val onAction = secondCapture as (Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                // Bits 0x11 of changed decide whether parameters count as changed: for changed =
                // 0x10 the mask gives 16, so parameters are unchanged and the composer may skip;
                // for changed = 0x11 the mask gives 17, so the body runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The key and label only tag this call in composition traces, and each
                        // start is paired with the traceEventEnd below under the same
                        // isTraceInProgress check.
                        traceEventStart(
                            -1178938004, changed, -1,
                            "com.norralix.android.basket.composable.BasketList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketList.kt:73)"
                        )
                    }
                    BasketInformativeComponents(basketState, onAction, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When nothing changed and the composer is skipping, the group's existing
                    // content is kept as it stands and no trace event is opened.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val searchState = firstCapture as SearchUiState
                val onAction = secondCapture as (Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1110406659, changed, -1,
                            "com.norralix.android.search.composable.SearchContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchUI.kt:138)"
                        )
                    }
                    // Only the brandCarousel part of the search state reaches the carousel, and
                    // the callback is passed on unchanged.
                    BrandCarousel(searchState.brandCarousel, onAction, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val spannable = firstCapture as Spannable
                val resolveTypeface =
                    secondCapture as Function4<FontFamily?, FontWeight, FontStyle, FontSynthesis, Any?>
                // Not a composable body: p1 is the span style, and p2 and p3 are the start and end
                // character offsets.
                val spanStyle = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                // Missing weight, style and synthesis fall back to Normal, Normal and All before
                // resolving, while a null font family is passed on as is, and the resolver must
                // return a Typeface or the cast throws. For example, a style with only Bold weight
                // over offsets 3 and 8 covers characters 3 to 7, and SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at offset 3 or 8 outside the span.
                spannable.setSpan(
                    TypefaceSpan(
                        resolveTypeface(
                            spanStyle.fontFamily,
                            spanStyle.fontWeight ?: FontWeight.Normal,
                            spanStyle.fontStyle ?: FontStyle.Normal,
                            spanStyle.fontSynthesis ?: FontSynthesis.All
                        ) as Typeface
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            3 -> {
                val url = firstCapture as String
                val activity = secondCapture as ProductDetailsActivity
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -147456224, changed, -1,
                            "com.norralix.android.shop.productdetails.ProductDetailsActivity.ProductDetailsSizeGuideBottomSheet.<anonymous> (ProductDetailsActivity.kt:481)"
                        )
                    }
                    // changedInstance compares by identity, so a different activity object forces
                    // a fresh callback; Composer.Empty marks a slot that was never filled, as on
                    // first composition.
                    val activityChanged = composer.changedInstance(activity)
                    var onUrl = composer.rememberedValue()
                    if (activityChanged || onUrl === Composer.Empty) {
                        onUrl = ActivityLambdas(activity, 4)
                        composer.updateRememberedValue(onUrl)
                    }
                    ComposeWebView(url, onUrl as (Any?) -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                val detailsState = firstCapture as ProductDetailsUiState
                val activity = secondCapture as ProductDetailsActivity
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -915855726, changed, -1,
                            "com.norralix.android.shop.productdetails.ProductDetailsActivity.ProductDetailsRatingsBottomSheet.<anonymous> (ProductDetailsActivity.kt:542)"
                        )
                    }
                    // Plain or instead of || makes both changedInstance calls run every time; each
                    // reads and writes its own composer slot, and skipping one would shift later
                    // slot reads out of step.
                    val inputsChanged = composer.changedInstance(activity) or composer.changedInstance(detailsState)
                    var onAction = composer.rememberedValue()
                    if (inputsChanged || onAction === Composer.Empty) {
                        // The new callback captures both the activity and the state, which is why
                        // a change in either one rebuilds it.
                        onAction = c2_2(19, activity, detailsState)
                        composer.updateRememberedValue(onAction)
                    }
                    OtherInfoRatingsBody(detailsState, onAction as (Any?) -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val wishlistResult = firstCapture as WishlistResult
                val onAction = secondCapture as (Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                // There is no shouldExecute check in this case, so the body runs again on every
                // invocation.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1279250997, changed, -1,
                        "com.norralix.android.shop.productdetails.composable.ProductDetailsImageSnackbar.<anonymous> (ProductDetailsImageCarousel.kt:277)"
                    )
                }
                // Background is applied before padding, so the 16dp padding lies inside the black
                // area.
                val rowModifier = TaggedModifiers.tagged("ProductDetailsImageSnackbar\$lambda\$1", Modifier, 0.0f, 1, null)
                    .background(colorResource(R.color.background_black, composer, 0))
                    .padding(16.dp)

                // Row node
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                // Key hash, composition locals and materialized modifier are read before the node
                // is started and are written onto it by the updater below.
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materializeModifier(rowModifier)
                val rowConstructor = ComposeUiNode.Constructor
                // Without an applier no node can be emitted, and invalidApplier stops composition
                // here.
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // On first composition a new ComposeUiNode is created; on recomposition the node
                // already at this slot is reused and only its properties are updated.
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                val rowUpdater = Updater<ComposeUiNode>(composer)
                // The measure policy and locals are set first, then the composite key hash,
                // evaluated as an argument, and then the materialized modifier; the column below
                // follows the same order.
                NodeUpdates.setMeasurePolicyAndLocals(ComposeUiNode, rowUpdater, rowPolicy, rowUpdater, rowLocals)
                rowUpdater.set(
                    rowMaterialized,
                    KeyHashes.setCompositeKeyHash(ComposeUiNode, rowUpdater, rowKeyHash, rowUpdater)
                )

                // Column node, weighted inside the row
                val taggedModifier = Modifier.then(Tags.of("ProductDetailsImageSnackbar\$lambda\$1"))
                // weight needs RowScope, which RowScopeInstance supplies, and as the row's only
                // child the column takes all of the row's width inside the padding.
                val columnModifier = with(RowScopeInstance) { taggedModifier.weight(1.0f) }
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materializeModifier(columnModifier)
                val columnConstructor = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(columnConstructor)
                } else {
                    composer.useNode()
                }
                val columnUpdater = Updater<ComposeUiNode>(composer)
                NodeUpdates.setMeasurePolicyAndLocals(ComposeUiNode, columnUpdater, columnPolicy, columnUpdater, columnLocals)
                columnUpdater.set(
                    columnMaterialized,
                    KeyHashes.setCompositeKeyHash(ComposeUiNode, columnUpdater, columnKeyHash, columnUpdater)
                )

                // Each result type gets its own replace group with a distinct key, so switching
                // between the two results drops the other branch's remembered callback instead of
                // reusing it.
                if (wishlistResult is WishlistResult.AddedToWishlist) {
                    composer.startReplaceGroup(-1258443360)
                    val actionChanged = composer.changed(onAction)
                    var onClick = composer.rememberedValue()
                    if (actionChanged || onClick === Composer.Empty) {
                        onClick = DispatchLambdas(onAction, 12)
                        composer.updateRememberedValue(onClick)
                    }
                    // A plain wishlist result passes no board name to the content.
                    AddedToWishlistContent(null, onClick as () -> Unit, composer, 6)
                    composer.endReplaceGroup()
                } else {
                    // Any WishlistResult that is neither AddedToWishlist nor AddedToBoard ends in
                    // a thrown exception before a group is started for it.
                    if (wishlistResult !is WishlistResult.AddedToBoard) {
                        throw NodeUpdates.noWhenBranchMatched(composer, -1258446606)
                    }
                    composer.startReplaceGroup(-1258432864)
                    val boardName = wishlistResult.boardName
                    // changed compares by equality, so a new but equal wishlistResult keeps the
                    // old callback, and or again keeps both slot reads running.
                    val inputsChanged = composer.changed(onAction) or composer.changed(wishlistResult)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === Composer.Empty) {
                        onClick = PairLambdas(20, onAction, wishlistResult)
                        composer.updateRememberedValue(onClick)
                    }
                    AddedToWishlistContent(boardName, onClick as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
                // Closes the column and row nodes
                if (NodeGroups.endNodes(composer)) {
                    // Unlike the other cases, this trace end depends on the result of endNodes
                    // rather than on another isTraceInProgress check.
                    traceEventEnd()
                }
            }

            else -> {
                val detailsState = firstCapture as ProductDetailsUiState
                val onAction = secondCapture as (Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                if (isTraceInProgress()) {
                    traceEventStart(
                        806729600, changed, -1,
                        "com.norralix.android.shop.productdetails.composable.ProductDetailsGeneralInfo.<anonymous> (ProductDetailsUI.kt:416)"
                    )
                }
                // A product without ratings yields a null summary, and RatingsRowUI still runs and
                // receives that null.
                val ratingsReviews: RatingsReviews? = detailsState.ratingsReviews
                val summary: RatingsReviewsSummary? = ratingsReviews?.summary
                // Only onAction is checked, so the click callback survives changes to the details
                // state and is rebuilt only when an unequal onAction arrives.
                val actionChanged = composer.changed(onAction)
                var onClick = composer.rememberedValue()
                if (actionChanged || onClick === Composer.Empty) {
                    onClick = ForwardLambdas(onAction, 12)
                    composer.updateRememberedValue(onClick)
                }
                RatingsRowUI(summary, onClick as () -> Unit, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        return Unit
    }

}
