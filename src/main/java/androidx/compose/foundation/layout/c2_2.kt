/*
 * Packs many unrelated single-argument callbacks into one Function1 class. The constructor fixes a
 * branch number and two captured values, and each call to invoke casts those captures and its
 * argument to the types that branch expects before running that branch's body. The branches cover
 * layout placement, lifecycle observer registration, semantics, text field updates, link clipping,
 * lazy list building for search, form and settings events, serializer descriptors, SQLite writes,
 * size callbacks, product screen events, animation registration, thread dispatch and drawing. Most
 * branches return Unit, while a few return a Boolean, an observer handle or the result of a
 * delegated call. If the captures do not match the branch's types, the cast throws
 * ClassCastException.
 */
package androidx.compose.foundation.layout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteConnection
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.cookiemanagement.models.CookieCategory
import com.norralix.android.search.SearchLayoutSection
import com.norralix.android.search.model.SearchSuggestionSection
import com.norralix.android.settings.SettingsEvent
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.shop.productdetails.ProductDetailsUiEvent
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.WishlistBoardAction
import com.norralix.android.shop.productdetails.model.BundleProductVariant
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import basket.composable.CallbackContentLambda
import app.composables.ComposeContentLambda
import basket.composable.ContentLambda
import app.homescreen.LifecycleObserverHandle
import app.homescreen.LifecycleStateObserver
import app.composables.SectionContentLambda
import app.rewards.ScreenComposableLambda
import app.search.SearchUiState
import app.composables2.RecentSearchesRenderer
import app.composables2.SearchComposableSingletons
import app.composables2.SearchItemRenderer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import addressform.FormViewModel
import app.notifications2.MessageDaoImpl
import app.homescreen.modules.QuickLinksModuleViewModel
import app.productdetails.ProductDetailsUiState
import views.composable.PersoGiftingType

/**
 * Several single-argument lambdas sharing one class; [branch] picks the body that runs.
 */
class c2_2(
    val branch: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (branch) {
        0 -> {
            val node = first as d2_2
            val placeable = second as Placeable
            val scope = p1 as Placeable.PlacementScope
            // The offset is computed each time placement runs by invoking node's z with the
            // current scope and casting the result to IntOffset.
            val offset = node.z.invoke(scope) as IntOffset
            with(scope) {
                // When node.H is true, x is mirrored in right-to-left layouts; otherwise x is
                // absolute. Both variants place the content on a graphics layer.
                if (node.H) {
                    placeable.placeRelativeWithLayer(offset.x, offset.y)
                } else {
                    placeable.placeWithLayer(offset.x, offset.y)
                }
            }
            Unit
        }
        1 -> {
            val node = first as k2_2
            val placeable = second as Placeable
            val scope = p1 as Placeable.PlacementScope
            with(scope) {
                if (node.Z) {
                    // Both offsets are Dp values turned into pixels by roundToPx using the scope's
                    // density, so 4.dp at density 2.5 places the content 10 pixels in.
                    placeable.placeRelative(node.z.roundToPx(), node.H.roundToPx())
                } else {
                    placeable.place(node.z.roundToPx(), node.H.roundToPx())
                }
            }
            Unit
        }
        2 -> {
            val onEvent = first as (LifecycleOwner, Lifecycle.Event) -> Unit
            val owner = second as LifecycleOwner
            // The observer is added to the owner's lifecycle right away, and this branch returns a
            // handle that pairs the owner with that same observer instance; nothing here removes
            // the observer.
            val observer = LifecycleStateObserver(onEvent)
            owner.lifecycle.addObserver(observer)
            LifecycleObserverHandle(owner, observer)
        }
        // Delegates to e0.n1_2, passing the argument map between the two captures, and returns
        // whatever that call yields.
        3 -> e0.n1_2(first as q1.h_2, p1 as Map<*, *>, second as q1.e_2)
        4 -> {
            val category = first as CookieCategory
            val description = second as String
            val receiver = p1 as SemanticsPropertyReceiver
            // The state description is set only for categories that are not optional; optional
            // categories leave the semantics untouched.
            if (!category.optional) {
                receiver.stateDescription = description
            }
            Unit
        }
        5 -> {
            // Converts the pixel argument to Dp with the captured density and writes it into the
            // state, which lets readers recompose. For example, 300 px at density 2 stores 150.dp.
            val density = first as Density
            (second as MutableState<Dp>).value = with(density) { (p1 as Int).toDp() }
            Unit
        }
        6 -> {
            val current = first as TextFieldValue
            val onValueChange = second as (TextFieldValue) -> Unit
            val newValue = p1 as TextFieldValue
            // Equal values cause no callback. TextFieldValue equality compares the text, the
            // selection and the composition range, so a change in selection alone still triggers
            // the callback.
            if (current != newValue) {
                onValueChange(newValue)
            }
            Unit
        }
        7 -> {
            val linkScope = first as j0.x2_2
            val range = second as AnnotatedString.Range<*>
            val layerScope = p1 as GraphicsLayerScope
            // A link gets a clip shape only when shouldMeasureLinks returns true, a layout result
            // exists and x2_2.b returns a range. If any of these is missing, the layer is left
            // unclipped.
            val pathForRange: Path? = if (linkScope.shouldMeasureLinks.invoke() as Boolean) {
                linkScope.textLayoutResult?.let { layout ->
                    j0.x2_2.b(range, layout)?.let { clipped ->
                        val path = layout.getPathForRange(clipped.start, clipped.end)
                        val firstBox = layout.getBoundingBox(clipped.start)
                        // The range end is exclusive, so end - 1 is the index of the range's last
                        // character.
                        val lastBox = layout.getBoundingBox(clipped.end - 1)
                        // Links on a single line start at the leftmost of their first and last characters
                        val xOffset = if (layout.getLineForOffset(clipped.start) == layout.getLineForOffset(clipped.end - 1)) {
                            minOf(lastBox.left, firstBox.left)
                        } else {
                            // A range that spans several lines keeps x at zero, so the path stays
                            // aligned to the start of the line.
                            0f
                        }
                        // Translating by the negated offset moves the path into the layer's local
                        // coordinates. For example, a single-line link whose boxes have left edges
                        // 40 and 90 and top 20 is shifted by (-40, -20).
                        path.translate(-Offset(xOffset, firstBox.top))
                        path
                    }
                }
            } else {
                null
            }
            val shape = if (pathForRange != null) j0.y2_2(pathForRange) else null
            if (shape != null) {
                layerScope.shape = shape
                layerScope.clip = true
            }
            Unit
        }
        8 -> {
            val state = first as SearchUiState
            val onEvent = second as (Any?) -> Unit
            val scope = p1 as LazyListScope
            // Items are added in the order of searchLayoutSections, so that list alone decides the
            // on-screen order of the header, notice, suggestions, results and recent searches.
            for (section in state.searchLayoutSections) {
                when (section) {
                    SearchLayoutSection.Header -> {
                        scope.item(content = composableLambdaInstance(1110406659, true, ComposeContentLambda(1, state, onEvent)) as @Composable LazyItemScope.() -> Unit)
                    }
                    SearchLayoutSection.Notice -> {
                        scope.item(content = composableLambdaInstance(-1019902534, true, ContentLambda(state, 4)) as @Composable LazyItemScope.() -> Unit)
                    }
                    SearchLayoutSection.Suggestions -> {
                        // Each suggestion section adds a header item, one item per result and then
                        // a trailing singleton item. For example, two sections with three results
                        // each add 2 × 5 = 10 items.
                        for (suggestionSection: SearchSuggestionSection in state.searchSuggestionSections) {
                            scope.item(content = composableLambdaInstance(467724441, true, SectionContentLambda(suggestionSection, 2)) as @Composable LazyItemScope.() -> Unit)
                            scope.items(
                                count = suggestionSection.results.size,
                                itemContent = composableLambdaInstance(-1879981264, true, SearchItemRenderer(suggestionSection, onEvent, state, 0)) as @Composable LazyItemScope.(Int) -> Unit
                            )
                            scope.item(content = SearchComposableSingletons.INSTANCE.`getLambda$_1927823742$Norralix_release`())
                        }
                    }
                    SearchLayoutSection.Results -> {
                        scope.item(content = composableLambdaInstance(-1656457156, true, ScreenComposableLambda(1, state, onEvent)) as @Composable LazyItemScope.() -> Unit)
                    }
                    SearchLayoutSection.RecentSearches -> {
                        // ifEmpty turns an empty list into null, so an empty history adds no
                        // header, no rows and no trailing item.
                        val recentSuggestions: List<String>? = state.recentSuggestions.ifEmpty { null }
                        if (recentSuggestions != null) {
                            scope.item(content = composableLambdaInstance(-1768372560, true, CallbackContentLambda(onEvent, 4)) as @Composable LazyItemScope.() -> Unit)
                            scope.items(
                                count = recentSuggestions.size,
                                itemContent = composableLambdaInstance(-823819591, true, RecentSearchesRenderer(recentSuggestions, onEvent, 0)) as @Composable LazyItemScope.(Int) -> Unit
                            )
                            scope.item(content = SearchComposableSingletons.INSTANCE.`getLambda$_1144026585$Norralix_release`())
                        }
                    }
                }
            }
            Unit
        }
        9 -> {
            val onEvent = first as (Any) -> Unit
            val row = second as FormRow
            val checked = p1 as Boolean
            // The checked state is sent as its string form, keyed by the row and its label.
            onEvent(FormViewModel.FormEvent.FieldUpdated(row, row.label, checked.toString()))
            Unit
        }
        10 -> {
            val options = first as ImmutableList<String>
            val onEvent = second as (Any) -> Unit
            // getOrNull turns an out-of-range index, including a negative one, into a no-op
            // instead of an exception.
            val selected = options.getOrNull(p1 as Int)
            if (selected != null) {
                onEvent(SettingsEvent.Option.Selected(selected))
            }
            Unit
        }
        11 -> {
            val keySerializer = first as KSerializer<*>
            val valueSerializer = second as KSerializer<*>
            val builder = p1 as ClassSerialDescriptorBuilder
            // The element names "key" and "value" and the order in which they are added define the
            // descriptor's layout.
            builder.element("key", keySerializer.descriptor)
            builder.element("value", valueSerializer.descriptor)
            Unit
        }
        12 -> {
            val dao = first as MessageDaoImpl
            val messages = second as Iterable<Nothing>
            val connection = p1 as SQLiteConnection
            dao.insertAdapter.insert(connection, messages)
            Unit
        }
        13 -> {
            val sql = first as String
            val args = second as List<String>
            val connection = p1 as SQLiteConnection
            // SQLite bind positions start at 1, which is why index starts there. For example, two
            // arguments bind to positions 1 and 2 as text.
            val statement = connection.prepare(sql)
            try {
                var index = 1
                for (arg in args) {
                    statement.bindText(index, arg)
                    index++
                }
                // Only one step is taken, so any rows the statement returns are never read.
                statement.step()
            } finally {
                // The finally block closes the statement even when binding or stepping throws.
                statement.close()
            }
            Unit
        }
        14 -> {
            val uiState = first as QuickLinksModuleViewModel.UiState
            val onHeightChanged = second as (Int) -> Unit
            val size = p1 as IntSize
            // Height is reported only when the layout is not vertically oriented; in the vertical
            // case the callback never runs.
            if (!uiState.isVerticallyOriented) {
                onHeightChanged(size.height)
            }
            Unit
        }
        15 -> {
            val node = first as s0.k_2
            val text = p1 as AnnotatedString
            var handled = false
            // Text is accepted only when v0 is false and w0 is true; in every other case the
            // branch returns false without changing anything.
            if (!node.v0 && node.w0) {
                val inputSession = node.Z.inputSession
                if (inputSession != null) {
                    // With an input session, the edit goes through the command path: composition
                    // is finished first, then the text is committed with cursor position 1, which
                    // puts the cursor just after the inserted text.
                    j0.z1_2.a.`onEditCommand$foundation`(
                        listOf(FinishComposingTextCommand(), CommitTextCommand(text, 1)),
                        node.Z.processor,
                        node.Z.onValueChange,
                        inputSession
                    )
                } else {
                    // Without a session, the text replaces the current selection directly. For
                    // example, inserting three characters over the selection 2..4 leaves the
                    // cursor at 3 + 2 = 5.
                    val newText = node.Y.text.replaceRange(node.Y.selection.start, node.Y.selection.end, text).toString()
                    val start = node.Y.selection.start
                    val cursor = TextRange(text.length + start)
                    node.Z.onValueChange.invoke(TextFieldValue(newText, cursor))
                }
                handled = true
            }
            // The result tells the caller whether the text was consumed.
            handled
        }
        16 -> s8.`w_2$g`(first as androidx.compose.runtime.State, second as s8.e_2)
        // The lifecycle owner is set on the captured object before s8's f call runs, and that
        // call's result is returned.
        17 -> {
            (first as r8.s0_2).setLifecycleOwner(second as LifecycleOwner)
            s8.`w_2$f`()
        }
        18 -> {
            val activity = first as ProductDetailsActivity
            val section = second as ProductDetailsSection.AddToWishlist
            val action = p1 as WishlistBoardAction
            // The wishlist action is forwarded with the activity itself and the section's
            // clickSource.
            activity.viewModel.onWishlistBoardEvent(activity, action, section.clickSource)
            Unit
        }
        19 -> {
            val activity = first as ProductDetailsActivity
            val uiState = second as ProductDetailsUiState
            val event = p1 as ProductDetailsUiEvent
            activity.handleEvent(event, uiState)
            Unit
        }
        20 -> {
            val activity = first as ProductDetailsActivity
            val giftingType = second as PersoGiftingType
            val personalisation = p1 as AppliedPersonalisation
            activity.viewModel.onUIEvent(ProductDetailsUiEvent.Personalisation.Applied(personalisation, giftingType))
            Unit
        }
        21 -> {
            val viewModel = first as ProductDetailsViewModel
            val variant = second as BundleProductVariant
            val details = p1 as ProductDetails
            // Tracking combines the view model's current product details with the added bundle's
            // details and the chosen variant.
            TealiumTracker.trackTealiumBundleAddToBag(viewModel.getProductDetails(), details, variant)
            Unit
        }
        22 -> {
            val transition = first as u.o0_2
            val animation = second as u.o0_2.a_2
            // The animation is registered with the transition before q0_2$a runs, and the branch
            // returns that call's result.
            transition.`addAnimation$animation_core`(animation)
            u.`q0_2$a`(transition, animation)
        }
        23 -> u.`w1_2$b`(first as u.t1_2, second as u.t1_2.a_2)
        24 -> {
            val scope = second as CoroutineScope
            val action = p1 as () -> Unit
            // Run directly on the owning thread, otherwise hand the work to the scope
            if (first === u.a_2.getCurrentThread()) {
                action()
            } else {
                scope.launch { action() }
            }
            Unit
        }
        25 -> {
            // Both callbacks are optional and a null one is skipped; the Int callback always runs
            // before the no-argument one.
            val value = p1 as Int
            (first as ((Int) -> Unit)?)?.invoke(value)
            (second as (() -> Unit)?)?.invoke()
            Unit
        }
        26 -> {
            (first as uw.c_2).d.removeCallbacks(second as Runnable)
            Unit
        }
        27 -> {
            val source = first as vs.a0_2
            val mask = second as Brush
            val drawScope = p1 as DrawScope
            // The source brush is drawn first with its own blend mode. The mask is then drawn with
            // DstIn, which keeps the drawn pixels only where the mask has alpha and scales them by
            // it, so a mask alpha of 0.5 halves the content there.
            drawScope.drawRect(brush = source.brush, blendMode = source.blendMode)
            drawScope.drawRect(brush = mask, blendMode = BlendMode.DstIn)
            Unit
        }
        else -> {
            val node = first as vs.k_2
            val sourceNode = second as vs.u_2?
            val area = p1 as vs.h_2
            var canDraw = false
            // A non-null canDrawArea decides on its own. Otherwise drawing is allowed when there
            // is no source node or when the area's zIndex is strictly lower: an area at zIndex 1
            // against a source at 2 draws, but equal values of 2 do not.
            val canDrawArea = node.canDrawArea
            if (canDrawArea != null) {
                canDraw = canDrawArea.invoke(area)
            } else if (sourceNode == null || area.zIndex < sourceNode.zIndex) {
                canDraw = true
            }
            canDraw
        }
    }
}
