/*
 * Runs one of eleven one-argument lambda bodies, chosen by the case index, using three captured
 * values stored as untyped fields and cast back in each branch. The secondary constructors fill
 * those fields in a fixed order for particular cases, so the same field can hold a state, a
 * callback or a scope depending on the index. Some branches add rows to a lazy list, one plays a
 * video, some route homescreen clicks or text edits, two launch coroutines, one places content at
 * a drag offset and one drives a scroll step that can cancel its animation. A cast fails at
 * runtime if a caller pairs values with the wrong index.
 */
package basket.composable

import android.content.Context
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.s1_2
import androidx.compose.material.DraggableAnchorsNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import basketstate.BasketScreenState
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.basket.model.BasketResponse
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.shop.productlist.ProductListActivity.FilterClearAllContinuation
import com.norralix.android.stores.model.Store
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.pager.PagerState
import homesection.HomeSection
import homesections.ClickTrackedBanner
import homesections.ClickTrackedSection
import itemlist.ItemListUi
import itemstate.ItemListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import statesync.StateSync
import storelist.StoreListUi
import storestate.StoreListState
import video.VideoComponent
import video.VideoDataSources
import videoplayer.VideoPlayerUi
import x.o2_2
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Function object that runs one of several lambda bodies, chosen by [caseIndex].
 * Each body reads its captured values from [primary], [callback] and [secondary]
 * and its argument from [invoke]'s parameter.
 */
@Suppress("UNCHECKED_CAST")
class ScreenLambda2(
    val primary: Any?,
    val callback: Any?,
    val secondary: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Stores the products as primary, the click callback as callback and the list state as
     * secondary, and fixes index 1, the list rows branch.
     */
    constructor(products: List<*>, bodyData: ItemListState, onProductClick: Function1<*, *>) :
        this(products, onProductClick, bodyData, 1)

    /**
     * Puts the current text state in primary and the previous text in secondary so branch 3 can
     * compare them, with the change callback in callback.
     */
    constructor(onTextChanged: Function1<*, *>, currentText: MutableState<*>, previousText: MutableState<*>) :
        this(currentText, onTextChanged, previousText, 3)

    /**
     * The section goes in primary and the two callbacks in callback and secondary; the index is
     * passed through, since branches 5 and 6 both use this shape with different section types.
     */
    constructor(dispatchAction: Function1<*, *>, trackClick: Function1<*, *>, section: HomeSection, caseIndex: Int) :
        this(section, dispatchAction, trackClick, caseIndex)

    /**
     * Maps the node to primary, the job to callback and the scroll scope to secondary for the
     * scroll step in branch 9.
     */
    constructor(bodyData: ContentInViewNode, animationState: o2_2, scope: Job, staggeredGridState: NestedScrollScope) :
        this(bodyData, scope, staggeredGridState, 9)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Basket product rows followed by two trailing items.
                val bodyData = primary as BasketScreenState
                val onProductClick = callback as Function1<Any?, Any?>
                val onProductAddToBag = secondary as Function1<Any?, Any?>
                val scope = p1 as LazyListScope
                val basket: BasketResponse? = bodyData.basket
                // A null basket or a null item list gives an empty list, so only the two trailing
                // items are added.
                val products: List<BasketProduct> = basket?.items?.toList() ?: emptyList()
                val keySelector = SharedLambda(0)
                // Each row gets a key from the key selector and a content type per product, so a
                // row keeps its state when products move.
                scope.items(
                    products.size,
                    BasketProductItems.ItemKey(keySelector, products),
                    BasketProductItems.ItemContentType(products),
                    composableLambdaInstance(
                        2039820996, true,
                        BasketProductItems.ItemContent(products, onProductClick, onProductAddToBag),
                    ) as (@Composable LazyItemScope.(Int) -> Unit),
                )
                // The two trailing items have no key or content type; both receive the screen
                // state and one of the callbacks.
                scope.item(
                    null, null,
                    composableLambdaInstance(-1178938004, true, BasketSectionLambda(0, bodyData, onProductAddToBag))
                        as (@Composable LazyItemScope.() -> Unit),
                )
                scope.item(
                    null, null,
                    composableLambdaInstance(-1425680029, true, s1_2(1, bodyData, onProductClick))
                        as (@Composable LazyItemScope.() -> Unit),
                )
                Unit
            }
            1 -> {
                val products = primary as List<*>
                val bodyData = secondary as ItemListState
                val onProductClick = callback as Function1<Any?, Any?>
                val scope = p1 as LazyListScope
                val defaultContentType = ItemListUi.DefaultContentType
                // A null key lets the list key rows by position, so row state follows the index
                // rather than the product.
                scope.items(
                    products.size,
                    null,
                    ItemListUi.ItemContentType(defaultContentType, products),
                    composableLambdaInstance(802480018, true, ItemListUi.ItemContent(products, bodyData, onProductClick))
                        as (@Composable LazyItemScope.(Int) -> Unit),
                )
                Unit
            }
            2 -> {
                // Store list rows.
                val bodyData = primary as StoreListState
                val eventListener = callback as Function1<Any?, Any?>
                val pagerState = secondary as MutableIntState
                val scope = p1 as LazyListScope
                val stores: List<Store> = bodyData.stores
                val defaultContentType = StoreListUi.DefaultContentType
                // Same pattern as branch 1 for stores; the row content also receives the event
                // listener, the state and the int state held in secondary.
                scope.items(
                    stores.size,
                    null,
                    StoreListUi.ItemContentType(defaultContentType, stores),
                    composableLambdaInstance(802480018, true, StoreListUi.ItemContent(stores, eventListener, bodyData, pagerState))
                        as (@Composable LazyItemScope.(Int) -> Unit),
                )
                Unit
            }
            3 -> {
                // Text field change: store the new value, report the text only when it changed.
                val onTextChanged = callback as Function1<Any?, Any?>
                val currentText = primary as MutableState<TextFieldValue>
                val previousText = secondary as MutableState<String>
                val value = p1 as TextFieldValue
                currentText.value = value
                // Example: previous text "ab" and a new value whose text is still "ab" but with a
                // moved cursor updates the field state without calling back; both states hold the
                // new values before the callback runs.
                val changed = previousText.value != value.text
                previousText.value = value.text
                if (changed) onTextChanged.invoke(value.text)
                Unit
            }
            4 -> {
                // Creates, configures and starts the video player.
                val context = primary as Context
                val bodyData = callback as VideoComponent
                val playerRef = secondary as MutableState<Any?>
                val scope = p1 as LifecycleStartStopEffectScope
                // Seek back and forward each move 5000ms, and media is loaded through the data
                // source factory built by VideoDataSources.
                val player = ExoPlayer.Builder(context)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(VideoDataSources.buildOkHttpDataSourceFactory(context)))
                    .setSeekBackIncrementMs(5_000L)
                    .setSeekForwardIncrementMs(5_000L)
                    .build()
                player.setMediaItem(MediaItem.fromUri(bodyData.videoUrl))
                // Repeat mode 1 repeats the current item and 0 turns repeating off.
                player.repeatMode = if (bodyData.loop) 1 else 0
                player.prepare()
                player.play()
                // The player is stored in the state before the result is built, so the stop
                // handler given that state can reach it.
                playerRef.value = player
                VideoPlayerUi.StopOrDisposeResult(scope, playerRef)
            }
            5 -> {
                // Homescreen click: dispatch the action, then report the tracked click.
                val dispatchAction = callback as Function1<Any?, Any?>
                val trackClick = secondary as Function1<Any?, Any?>
                val viewAllClicked = primary as ClickTrackedSection
                val clickData = p1 as HomescreenClickData
                // The action is dispatched before tracking, and the tracking event carries the
                // parameters the section builds from the click data.
                dispatchAction.invoke(clickData.action)
                val params = viewAllClicked.trackClick(clickData)
                trackClick.invoke(HomescreenEvent.Tracking.Click(params))
                Unit
            }
            6 -> {
                // Homescreen click: dispatch the action, then report the tracked click.
                val dispatchAction = callback as Function1<Any?, Any?>
                val trackClick = secondary as Function1<Any?, Any?>
                val viewAllClicked = primary as ClickTrackedBanner
                val clickData = p1 as HomescreenClickData
                // Same as branch 5, but the click parameters come from a banner rather than a
                // section.
                dispatchAction.invoke(clickData.action)
                val params = viewAllClicked.trackClick(clickData)
                trackClick.invoke(HomescreenEvent.Tracking.Click(params))
                Unit
            }
            7 -> {
                // Launches on the captured scope; the argument is not used.
                val scope = primary as CoroutineScope
                val filterValues = callback as PagerState
                val productListViewModel = secondary as MutableState<Any?>
                // The update job gets the pager state and the mutable state; the Job that launch
                // returns is not kept.
                scope.launch(block = StateSync.UpdateJob(filterValues, productListViewModel, null))
                Unit
            }
            8 -> {
                // Places the content at the anchored-drag offset along its orientation.
                val lookaheadScope = primary as MeasureScope
                val visibileItem = callback as DraggableAnchorsNode<Any?>
                val disabled = secondary as Placeable
                val popupPositionProvider = p1 as Placeable.PlacementScope
                // During lookahead the position of the target anchor is used, so the lookahead
                // pass sees where the drag settles; otherwise the current offset is used.
                val toIntExact: Float = if (lookaheadScope.isLookingAhead) {
                    visibileItem.state.anchors.positionOf(visibileItem.state.targetValue)
                } else {
                    visibileItem.state.requireOffset()
                }
                // Only the axis matching the orientation gets the offset; example: horizontal with
                // 12.6 places at (13, 0).
                val fromColumnsToColumns = if (visibileItem.orientation == Orientation.Horizontal) toIntExact else 0f
                val relitiveToAbsoulte: Float = if (visibileItem.orientation == Orientation.Vertical) toIntExact else 0f
                with(popupPositionProvider) {
                    disabled.place(fromColumnsToColumns.roundToInt(), relitiveToAbsoulte.roundToInt())
                }
                Unit
            }
            9 -> {
                // Scrolls by one animation frame's delta; cancels the animation if the scroll was not consumed.
                val bodyData = primary as ContentInViewNode
                val scope = callback as Job
                val staggeredGridState = secondary as NestedScrollScope
                val distanceConsumedAfterRequest = p1 as Float
                // The sign turns the delta into a scroll amount: unreversed, a delta of 10 becomes
                // a scroll of -10, and the consumed amount is multiplied back by the same sign.
                val left = if (bodyData.reverseDirection) 1.0f else -1.0f
                val displacement = left * distanceConsumedAfterRequest
                val offset = with(bodyData.scrollingLogic) {
                    staggeredGridState.scrollBy(
                        displacement.toOffset().reverseIfNeeded(),
                        NestedScrollSource.UserInput,
                    ).reverseIfNeeded().toFloat()
                }
                val scrolled = offset * left
                // Example: asking for 10 and consuming only 4 gives 4 < 10, so the animation's job
                // is cancelled with both amounts in the message; a full consume lets it continue.
                if (abs(scrolled) < abs(distanceConsumedAfterRequest)) {
                    scope.cancel("Scroll animation cancelled because scroll was not consumed ($scrolled < $distanceConsumedAfterRequest)")
                }
                Unit
            }
            else -> {
                val viewModel = primary as ProductListActivity
                val productListViewModel = callback as MutableState<Any?>
                val bodyData = secondary as PagerState
                val scope = p1 as CoroutineScope
                // Unlike branch 7, the scope comes from the argument and is also handed to the
                // continuation along with the activity, the mutable state and the pager state.
                scope.launch(
                    block = FilterClearAllContinuation(viewModel, scope, productListViewModel, bodyData, null),
                )
                Unit
            }
        }
    }
}
