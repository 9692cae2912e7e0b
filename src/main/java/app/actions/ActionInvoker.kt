/*
 * Wraps one of nineteen small behaviours in a single () -> Any? object: the kind number given at
 * construction selects a branch of invoke, and the two captured values are cast to whatever that
 * branch needs. Most branches build an event and pass it to a captured (Any) -> Unit handler. The
 * others toggle a state value, unregister a layout callback, launch a coroutine, decode a drawable
 * or compute a layout value. invoke keeps no state of its own, so each call repeats the chosen
 * branch's effects. The secondary constructor fixes kind to 11.
 */
package app.actions

import android.graphics.ImageDecoder
import androidx.appcompat.widget.LayoutChangeCallback
import actions2.SFActionManager
import app.compose.CharacterLimitState
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import app.compose.LazyGridVisibleItems
import app.compose.lambdas.LazyGridNearestRangeKey
import app.compose2.MotionFrameOfReference
import androidx.compose.runtime.MutableState
import app.functional.OnBackDispatcher
import app.mapping.RemoteConfig
import app.lantatec.LantaTecManager
import app.ui.compose.PositionerHost
import app.wishlist.WishlistUiBoard
import basket.composable.DialogRunnable
import com.norralix.android.network.coil.ImageFetcherTarget
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.search.SearchEvent
import com.norralix.android.search.model.BrandCarousel
import settings.NNSettingsString
import com.norralix.android.shop.brands.model.BrandData
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsResult
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.shop.productlist.ProductListWishlistEvent
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.views.model.StandardModuleCardData
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIProduct
import decode.maybeWrapImageSourceToRewriteFrameDelay
import decode.squashToDirectByteBuffer
import decoder.ImageRequest
import elevation.ShadowElevation
import fetcher.FetcherKey
import geometry.Rect2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import links.LinkOpener
import positioning.PositionerParams
import source.toImageDecoderSourceOrNull
import window.WindowLayoutHost

// Runs one of several small callbacks, chosen by kind, over the two captured values.
class ActionInvoker(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * The result is the value of the chosen when branch. It is Unit where a branch ends in an
     * explicit Unit, and otherwise whatever that branch's last call or constructor yields, so a
     * caller must know the kind to use the result.
     */
    override fun invoke(): Any? {
        // The casts of first and second are only checked when invoke runs. A kind paired with
        // values of other types fails then with a ClassCastException, or later where a generic
        // function-type cast goes unchecked.
        return when (kind) {
            0 -> {
                val activity = first as CommunicationPreferencesActivity
                val event = second as CommunicationPreferenceEvent
                // The steps run in order: the event goes to the view model, then deleteAllLantaTec
                // runs, and tracking comes last. The tracking payload is mapped through
                // RemoteConfig with empty maps as inputs.
                activity.viewModel.onEvent(event)
                LantaTecManager.deleteAllLantaTec()
                TealiumTracker.tealiumTrackEvent(NNSettingsString("LantaTecDisabledEventTitle"), activity, RemoteConfig.delegate.map("LantaTecDisabledToggleDataLayer", emptyMap<String, String>(), emptyMap(), String::class.java, Any::class.java))
                Unit
            }
            1 -> {
                val dispatcher = first as OnBackDispatcher
                // The back callback is handed to the dispatcher unchanged, and the branch itself
                // returns Unit.
                val onBackPressed = second as () -> Any?
                dispatcher.setCurrentOnBackCompleted(onBackPressed)
                Unit
            }
            2 -> {
                val state = first as MutableState<LazyGridVisibleItems?>
                val itemsInfo = second as LazyGridLayoutInfo
                // The state is read once per invoke, so the returned CharacterLimitState and its
                // nearest-range key share the same snapshot of visible items, which may be null.
                val visibleItems = state.value
                CharacterLimitState(
                    lazyGridLayoutInfo = itemsInfo,
                    visibleItems = visibleItems,
                    nearestRangeState = LazyGridNearestRangeKey(itemsInfo.nearestRange, visibleItems)
                )
            }
            3 -> {
                val onViewEvent = first as (Any) -> Unit
                val it = second as StandardModuleCardData
                // A missing link or link action becomes an empty string. For example, a card whose
                // link is null sends ActionCallback("", emailSubject, emailBody).
                onViewEvent(RewardsSideEffect.ActionCallback(it.link?.action ?: "", it.emailSubject, it.emailBody))
            }
            4 -> {
                val listener = first as LinkOpener
                val it = second as String
                // The branch returns whatever open returns.
                listener.open(it)
            }
            5 -> {
                val view = first as WindowLayoutHost
                val listener = second as LayoutChangeCallback
                // The callback is removed from the view held by the host, not from the host
                // itself.
                view.view.unregisterLayoutChangeCallback(listener)
                Unit
            }
            6 -> {
                val onViewEvent = first as (Any) -> Unit
                val it = second as BrandCarousel
                onViewEvent(SearchEvent.SearchEventAction.BrandsCarouselCtaClicked(it.action))
            }
            7 -> {
                val host = first as PositionerHost
                val onLayout = second as PositionerParams
                val computeRect = DialogRunnable(9, host, onLayout)
                // result is assigned only inside the observeReads block. Reading it below throws
                // UninitializedPropertyAccessException unless observeReads runs that block before
                // it returns.
                lateinit var result: Any
                host.observer.observeReads("positioner", host.onPositionerChanged) { result = computeRect.invoke() }
                // The value computed inside the observed block must be a Rect2, or this cast
                // throws.
                result as Rect2
            }
            8 -> {
                val factory = first as ImageFetcherTarget.FetcherFactory<Any?>
                val key = second as FetcherKey
                // The branch returns a one-element list pairing the factory with its key.
                listOf(factory to key)
            }
            9 -> {
                val brand = first as BrandData
                val action = second as (Any) -> Unit
                val brandAction = brand.action
                // A brand whose action is null sends nothing, and the branch still returns Unit.
                if (brandAction != null) {
                    action(brandAction)
                }
                Unit
            }
            10 -> {
                val target = first as ProductDetailsResult
                val coroutineScope = second as ProductDetailsActivity
                // target must be a ProductDetailsResult.Failure, or the cast throws. The activity
                // finishes only when canCancelError is false and otherwise stays open.
                if (!(target as ProductDetailsResult.Failure).canCancelError) {
                    coroutineScope.finish()
                }
                Unit
            }
            11 -> {
                val scope = first as CoroutineScope
                val block = second as suspend () -> Unit
                // UNDISPATCHED starts block at once on the calling thread and runs it up to its
                // first suspension point. The returned Job is discarded.
                scope.launch(start = CoroutineStart.UNDISPATCHED) { block() }
                Unit
            }
            12 -> {
                val decoder = first as ImageRequest
                val drawableDecodeResult = second as ShadowElevation
                // use closes the wrapper after decoding, including when decoding throws.
                val sourceAndFrameDelayRewriter = maybeWrapImageSourceToRewriteFrameDelay(decoder.source, decoder.frameDelay)
                // If no ImageDecoder source can be built from the options, the whole source is
                // read into a direct ByteBuffer and decoded from that buffer. The DecoderCallback
                // receives both the request and the elevation value.
                sourceAndFrameDelayRewriter.use { ImageDecoder.decodeDrawable(it.toImageDecoderSourceOrNull(decoder.options, true) ?: ImageDecoder.createSource(it.source().use { source -> source.squashToDirectByteBuffer() }), ImageRequest.DecoderCallback(decoder, drawableDecodeResult)) }
            }
            13 -> {
                val onViewEvent = first as (Any) -> Unit
                val it = second as MotionFrameOfReference
                // value must hold a Boolean, and each invoke flips it (true becomes false, and
                // back) before ShowMoreClicked is sent.
                it.value = !(it.value as Boolean)
                onViewEvent(ProductDetailsEvent.ScreenEvent.RatingEvent.ShowMoreClicked)
            }
            14 -> {
                val onViewEvent = first as (Any) -> Unit
                val it = second as ProductDetailsSection
                // The section is forwarded unchanged as the event.
                onViewEvent(it)
            }
            15 -> {
                val onViewEvent = first as (Any) -> Unit
                val it = second as String
                onViewEvent(ProductDetailsSection.SizeGuideHtml(it))
            }
            16 -> {
                val onViewEvent = first as (Any) -> Unit
                val it = second as ProductListWishlistEvent
                val actionManager = SFActionManager
                val selection = it as ProductListWishlistEvent.WishlistBoardSelection
                // second must be a WishlistBoardSelection. For example, selectedBoardId "b7" gives
                // GOTO_WISHLIST_BOARD with data "b7", while null or "" gives GOTO_WISHLIST with
                // data "".
                val action = if (!selection.selectedBoardId.isNullOrEmpty()) "GOTO_WISHLIST_BOARD" else "GOTO_WISHLIST"
                val data = selection.selectedBoardId ?: ""
                onViewEvent(actionManager.buildAction(action, data))
            }
            17 -> {
                val board = first as WishlistUiBoard?
                val onViewEvent = second as (Any) -> Unit
                // A null board sends no event.
                if (board != null) {
                    onViewEvent(WishlistEvent.LoadWishlistBoardProducts(board))
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 17, including negative values, lands in this branch and
                // expects a handler and a WishlistUIProduct.
                val onViewEvent = first as (Any) -> Unit
                val it = second as WishlistUIProduct
                onViewEvent(WishlistEvent.PrimaryCTAClicked(it))
            }
        }
    }

    // When invoked, launches block undispatched in scope.
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(11, scope, block)
}
