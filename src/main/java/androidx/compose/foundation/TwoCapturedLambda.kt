/*
 * Runs one of several bodies, picked by an integer case number, over two captured objects and the
 * single argument passed to invoke. Both captured objects and the argument are cast to the types
 * that body expects, so a mismatched set throws ClassCastException. The bodies cover drawing an
 * outline, recording overflow and text-range placement, forwarding UI events, closing a
 * recomposer, building serializer descriptors, setting navigation options and filling a lazy list.
 * Several bodies mutate holders such as Ref objects, MutableState or DeltaAccumulator that keep
 * their values between calls. Case numbers 0 to 19 select explicit bodies, and all other values
 * fall through to the last one.
 */
package androidx.compose.foundation

import addressform.FormViewModel
import androidx.collection.IntIntPair
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.currentThread
import androidx.compose.foundation.layout.FlowLayoutOverflowState
import androidx.compose.foundation.layout.FlowLineMeasurePolicy
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.foundation.lazy.layout.VisibleItemList
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.sqlite.SQLiteConnection
import app.productdetails.ProductDetailsAction
import app.productdetails.ProductDetailsCallbackHandler
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.basket.BasketAction
import com.norralix.android.database.models.RecentlyViewedDatabaseItem
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent
import app.database.dao.RecentlyViewedDaoImpl
import interceptors.EventModifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import observing.ObservedEvent
import okhttp3.Request
import okhttp3.Response
import app.actions.CommunicationPreferencesUiState
import scrolling.DeltaAccumulator
import text.TextMeasurePolicy
import text.measureWithTextRangeMeasureConstraints
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Lambda that runs the case chosen by [caseId] over [firstCaptured] and [secondCaptured].
 */
class TwoCapturedLambda(
    @JvmField val caseId: Int,
    @JvmField val firstCaptured: Any?,
    @JvmField val secondCaptured: Any?,
) : (Any?) -> Any? {
    override fun invoke(
        value: Any?,
    ): Any? = when (caseId) {
        0 -> {
            val path = firstCaptured as Outline.Generic
            val configuration = secondCaptured as Brush
            val drawScope = value as ContentDrawScope
            // The content is drawn first, so the outline path is painted on top of it with the
            // captured brush.
            drawScope.drawContent()
            drawScope.drawPath(path.path, configuration)
        }

        1 -> {
            val modifier = firstCaptured as ObservedEvent
            val information = secondCaptured as Ref.BooleanRef
            val interest = value as ObserverNode
            val isInterested = interest.isInterested(modifier)
            // The BooleanRef keeps its value across calls. While it is false and the node is not
            // interested, true is returned. Otherwise the flag is set and false is returned, and
            // every later call also returns false because the flag stays set.
            if (!information.element && !isInterested) true else {
                information.element = true
                false
            }
        }

        2 -> {
            val parent = firstCaptured as FlowLayoutOverflowState
            val mainAxisMeasurePolicy = secondCaptured as FlowLineMeasurePolicy
            val linesMeasurables = value as Placeable?
            val mainSize = linesMeasurables?.let { mainAxisMeasurePolicy.mainAxisSize(it) } ?: 0
            val crossAxisSize = linesMeasurables?.let { mainAxisMeasurePolicy.crossAxisSize(it) }
                ?: 0
            parent.seeMoreSize = IntIntPair(mainSize, crossAxisSize)
            parent.seeMorePlaceable = linesMeasurables
            Unit
        }

        3 -> {
            val onBasketAction = firstCaptured as (BasketAction) -> Unit
            val interactions = secondCaptured as MutableState<Boolean>
            // The action is forwarded only when it is present, but the interaction flag is reset
            // to false in both cases.
            val action = value as BasketAction?
            if (action != null) {
                onBasketAction.invoke(action)
            }
            interactions.value = false
            Unit
        }

        4 -> {
            val onEvent = firstCaptured as (CommunicationPreferenceEvent) -> Unit
            val state = secondCaptured as CommunicationPreferencesUiState
            // Sends the opposite of the current push opt-in value, so each call asks for a toggle.
            onEvent.invoke(CommunicationPreferenceEvent.PushOptIn(!state.pushNotificationOptedIn))
        }

        5 -> {
            val scope = firstCaptured as Recomposer
            val reason = secondCaptured as Throwable?
            val throwable = value as Throwable?
            synchronized(scope.stateLock) {
                // Without a reason the close cause becomes null. Otherwise the reason is kept, and
                // a non-cancellation throwable is attached to it as suppressed, so a cancellation
                // is never recorded in the cause.
                scope.closeCause = if (reason == null) null else {
                    if (throwable != null && throwable !is CancellationException) {
                        reason.addSuppressed(throwable)
                    }
                    reason
                }
                // The state becomes ShutDown inside the same lock as the cause update, so other
                // holders of the lock see both changes together.
                scope._state.value = Recomposer.State.ShutDown
            }
            Unit
        }

        6 -> {
            val transform = firstCaptured as GraphicsLayer
            val finishedListener = secondCaptured as LazyLayoutItemAnimation
            val crossfadeAnimatedValue = value as Animatable<*, *>
            // The animated value is read as a Number, so any numeric Animatable works. The
            // listener is invoked after every alpha change.
            val alpha = (crossfadeAnimatedValue.value as Number).toFloat()
            transform.alpha = alpha
            finishedListener.onLayerPropertyChanged.invoke()
            Unit
        }

        7 -> {
            val onPageChanged = firstCaptured as (Int, Int) -> Unit
            val previousLazyListState = secondCaptured as PagerState
            val pageInfo = value as VisibleItemList.Item
            // Passes the visible item's index together with the pager's page size in pixels.
            onPageChanged(pageInfo.index, previousLazyListState.layoutInfo.pageSize)
            Unit
        }

        8 -> {
            val request = firstCaptured as Request
            val response = secondCaptured as Response
            val modifier = value as EventModifier
            modifier.modifyEvent(request, response)
        }

        9 -> {
            val measurables = firstCaptured as List<*>
            val contentDrawScope = secondCaptured as TextMeasurePolicy
            val placementScope = value as Placeable.PlacementScope
            // A null result places nothing. Otherwise each entry pairs a placeable with an
            // optional offset lambda, and a missing lambda places the child at IntOffset.Zero.
            val measureResult = measureWithTextRangeMeasureConstraints(measurables, contentDrawScope.shouldMeasureLinks)
            if (measureResult != null) {
                (0..<measureResult.size).forEach { index ->
                    val (measurablePlaceable, parentOffset) = measureResult[index] as Pair<*, *>
                    placementScope.run {
                        (measurablePlaceable as Placeable).place(
                            (parentOffset as (() -> IntOffset)?)?.invoke() ?: IntOffset.Zero,
                        )
                    }
                }
            }
            Unit
        }

        10 -> {
            val recordDao = firstCaptured as RecentlyViewedDaoImpl
            val record = secondCaptured as RecentlyViewedDatabaseItem
            val sqlStatement = value as SQLiteConnection
            // Inserts the captured record through the given connection and returns the new row id.
            recordDao.insertAdapter.insertAndReturnId(sqlStatement, record)
        }

        11 -> {
            val onTextChange = firstCaptured as (Any?) -> Unit
            val optionField = secondCaptured as FormRow
            val selectedIndex = value as Int
            // An index outside the options, such as -1 or one past the end, yields an empty string
            // instead of throwing, and so does an option with a null value.
            val newText = optionField.options.getOrNull(selectedIndex)?.value ?: ""
            onTextChange.invoke(FormViewModel.Event.OptionSelected(optionField, optionField.label, newText))
        }

        12 -> {
            val serializer1 = firstCaptured as KSerializer<*>
            val serializer2 = secondCaptured as KSerializer<*>
            val builder = value as ClassSerialDescriptorBuilder
            builder.element("first", serializer1.descriptor)
            builder.element("second", serializer2.descriptor)
            Unit
        }

        13 -> {
            val ia = firstCaptured as (Any?) -> Unit
            val ca = secondCaptured as (Any?) -> Unit
            // Both callbacks receive the same value, ia first and then ca.
            ia.invoke(value)
            ca.invoke(value)
        }

        14 -> {
            val destination = firstCaptured as NavDestination
            val navigatorState = secondCaptured as NavController
            val builder = value as NavOptionsBuilder
            builder.anim {
                enter = 0
                exit = 0
            }
            // Pop to the start destination only when the destination lies in another graph
            if (destination is NavGraph &&
                destination.hierarchy.none { it == navigatorState.currentDestination?.parent } &&
                NavController.deepLinkSaveState
            ) {
                // The start destination stays on the stack while the entries above it are popped,
                // and their state is saved for later restoration.
                builder.popUpTo(navigatorState.graph.findStartDestination().id) { saveState = true }
            }
            Unit
        }

        15 -> {
            val handler = firstCaptured as (String) -> Unit
            val completionCallback = secondCaptured as () -> Unit
            val url = value as String
            // The completion callback runs only after the handler returns, so it is skipped if the
            // handler throws.
            handler.invoke(url)
            completionCallback.invoke()
        }

        16 -> {
            val event = firstCaptured as ProductDetailsAction
            val callbackHandler = secondCaptured as ProductDetailsCallbackHandler
            // A non-null list goes to the callback handler, and null falls back to running the
            // captured action.
            val location = value as List<*>?
            if (location != null) {
                callbackHandler.invoke(location)
            } else {
                event.invoke()
            }
            Unit
        }

        17 -> {
            val transitionState = firstCaptured as SeekableTransitionState<*>
            val coroutineScope = secondCaptured as CoroutineScope
            val effectScope = value as DisposableEffectScope
            // The thread is captured when the effect starts, so later blocks can tell whether they
            // arrive on that same thread.
            val thread = currentThread
            // Blocks on the capturing thread run immediately. Blocks from any other thread are
            // launched in the coroutine scope, so they run asynchronously after the caller
            // continues.
            transitionState.snapshotStateObserver = SnapshotStateObserver { block ->
                if (currentThread == thread) block() else coroutineScope.launch { block() }
            }
            // Disposal clears the observer's recorded state but leaves the observer object
            // assigned.
            effectScope.onDispose { transitionState.snapshotStateObserver?.clear() }
        }

        18 -> {
            val animatable = firstCaptured as DeltaAccumulator
            val onDelta = secondCaptured as (Float) -> Unit
            // The pending delta is zeroed before the callback runs, so any delta added during the
            // callback is kept for the next call. A pending 3.5 sends 3.5 and leaves 0.
            val delta = animatable.pendingDelta
            animatable.pendingDelta = 0f
            onDelta.invoke(delta)
        }

        19 -> {
            val releaseFramesAnimatable = firstCaptured as Ref.FloatRef
            val onFrameFunc = secondCaptured as (Float) -> Unit
            val currentFrame = value as Float
            // The ref carries a remaining amount between calls. Starting at 10 and receiving 4 and
            // then 3, it sends 6 and then 3 to the callback.
            releaseFramesAnimatable.element -= currentFrame
            onFrameFunc.invoke(releaseFramesAnimatable.element)
        }

        else -> {
            // Every caseId outside 0 to 19 comes here. One lazy list item is added per element,
            // and itemContent renders each one.
            val items = firstCaptured as List<*>
            val itemContent = secondCaptured as (Any?) -> Unit
            val lazyListScope = value as LazyListScope
            lazyListScope.items(items) { item ->
                itemContent.invoke(item)
            }
        }
    }
}
