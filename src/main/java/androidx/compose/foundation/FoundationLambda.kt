/*
 * Packs many small callbacks into one function class. Each instance stores an integer kind and two
 * captured values. When invoked, it picks a branch by kind, casts ctx, extra and the single input
 * to the types that branch expects, and then does its work. A kind paired with values of other
 * types fails with ClassCastException when it is called, not when it is built. Most branches
 * return Unit; others return a dispose handle, a log line, a typeface result, a back stack entry
 * or a modified event. Kinds 0 through 28 each have their own branch, and every other kind falls
 * through to the transition-child branch.
 */
package androidx.compose.foundation

import androidx.collection.IntIntPair
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.FlowLayoutOverflowState
import androidx.compose.foundation.layout.FlowLineMeasurePolicy
import androidx.compose.foundation.layout.OffsetNode
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.foundation.lazy.layout.ObservableScopeInvalidator
import androidx.compose.foundation.lazy.layout.RegistrationTracker
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.StateReadWatcher
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.MoveCursorCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.sqlite.SQLiteConnection
import brandsatoz.BrandsAToZState
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesEvent
import com.norralix.android.rewards.RewardsFormHandler
import com.norralix.android.search.SearchResultHandler
import com.norralix.android.shop.brands.model.BrandsAToZCategory
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.ProductSearchResponseCallback
import components.ComponentEvent
import app.currency.CountryManager
import kotlinx.coroutines.android.HandlerDispatcher
import addressform.FormAction
import addressform.FormEvent
import handler.EventHandler
import input.InterestEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.MutexImpl
import logging.EventModifier
import settings.NNSettingsInt
import okhttp3.Request
import productui.ProductDetailsLambda
import app.productdetails.ProductDetailsUiState
import searchdata.SearchRepository
import app.mapping.SettingsManager
import app.util2.orFalse
import watching.WatchedScope

/**
 * Single-argument function object shared by several small callbacks; [kind] selects which one runs,
 * [ctx] and [extra] hold the values each callback captured.
 */
class FoundationLambda(@JvmField val kind: Int, @JvmField val ctx: Any?, @JvmField val extra: Any?) : (Any?) -> Any? {

    // Navigator back stack mapping; the extras are not kept.
    constructor(navigator: Navigator<*>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) :
        this(21, navigator, navOptions)

    /**
     * The generic casts below are unchecked, so a branch verifies only the raw type. A wrong type
     * argument surfaces later, where the value is actually used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (kind) {
            // Emits the captured interaction without suspending, so this can run from
            // non-suspending callback code; the input is ignored.
            0 -> {
                val interactionSource = ctx as MutableInteractionSource
                val interaction = extra as Interaction
                interactionSource.tryEmit(interaction)
                return Unit
            }
            // Input is a node visited during a traversal. The captured flag is shared across
            // calls, so once any node reports interest it stays true. For example, node A not
            // interested returns true, then node B interested returns false, and every later call
            // also returns false.
            1 -> {
                val event = ctx as InterestEvent
                val found = extra as Ref.BooleanRef
                val interested = (input as InterestNode).isInterested(event)
                found.element = found.element || interested
                // Keep traversing until an interested node has been found.
                return !found.element
            }
            // Records the measured size of the placeable on the overflow state. It reads the size
            // through the policy, so main and cross axes follow the flow's orientation. A null
            // placeable stores size (0, 0) and clears the stored placeable.
            2 -> {
                val state = ctx as FlowLayoutOverflowState
                val policy = extra as FlowLineMeasurePolicy
                val placeable = input as Placeable?
                var mainAxisSize = 0
                val crossAxisSize: Int
                if (placeable != null) {
                    mainAxisSize = with(policy) { placeable.mainAxisSize() }
                    crossAxisSize = with(policy) { placeable.crossAxisSize() }
                } else {
                    crossAxisSize = 0
                }
                state.seeMoreSize = IntIntPair(mainAxisSize, crossAxisSize)
                state.seeMorePlaceable = placeable
                return Unit
            }
            // Places the captured placeable at the node's offsets, turning the Dp values into
            // whole pixels by rounding.
            3 -> {
                val node = ctx as OffsetNode
                val placeable = extra as Placeable
                val scope = input as Placeable.PlacementScope
                with(scope) {
                    // placeRelative mirrors the x offset in right-to-left layouts, while place
                    // keeps it as given. With x = 8.dp, place always shifts right from the left
                    // edge, even in RTL.
                    if (node.rtlAware) {
                        placeable.placeRelative(node.x.roundToPx(), node.y.roundToPx())
                    } else {
                        placeable.place(node.x.roundToPx(), node.y.roundToPx())
                    }
                }
                return Unit
            }
            // Registers the handler as soon as the effect runs. It returns a dispose handle that
            // removes that same handler, so the registration lasts exactly as long as the effect
            // stays active.
            4 -> {
                val dispatcher = ctx as HandlerDispatcher
                val handler = extra as EventHandler
                dispatcher.addHandler(handler)
                return (input as DisposableEffectScope).onDispose { dispatcher.removeHandler(handler) }
            }
            // Sends ToggleChanged with the negation of the captured value, so a captured true
            // sends false; the input is ignored.
            5 -> {
                val onEvent = ctx as (CommunicationPreferencesEvent) -> Unit
                val current = extra as Boolean?
                onEvent.invoke(CommunicationPreferencesEvent.ToggleChanged(!current.orFalse()))
                return Unit
            }
            // Releases the mutex for the owner stored in the captured continuation; the input is
            // ignored.
            6 -> {
                val mutex = ctx as MutexImpl
                val continuation = extra as MutexImpl.CancellableContinuationWithOwner
                mutex.unlock(continuation.owner)
                return Unit
            }
            7 -> {
                (ctx as StateReadWatcher).watch(extra as WatchedScope, input)
                return Unit
            }
            // Undoes a registration: it unregisters and clears the node's handle, then completes
            // and clears the tracker's pending deferred. Because both fields are nulled, a
            // repeated call finds nothing to unregister or complete.
            8 -> {
                val node = ctx as RegistrationTracker.Node
                val tracker = extra as RegistrationTracker
                node.registration?.unregister()
                node.registration = null
                val completion: CompletableDeferred<Unit>? = tracker.pendingCompletion
                completion?.complete(Unit)
                tracker.pendingCompletion = null
                return Unit
            }
            // Copies the animatable's current value into the layer alpha each time it runs, then
            // fires onLayerPropertyChanged. The value must be a Number; 0.5 gives an alpha of
            // 0.5f.
            9 -> {
                val layer = ctx as GraphicsLayer
                val itemAnimation = extra as LazyLayoutItemAnimation
                layer.alpha = ((input as Animatable<*, *>).value as Number).toFloat()
                itemAnimation.onLayerPropertyChanged.invoke()
                return Unit
            }
            // First places the list's items with motion frame of reference placement through
            // PlacementLambda. Then it builds an ObservableScopeInvalidator over the captured
            // state and calls attachToScope.
            10 -> {
                val invalidatorState = ctx as MutableState<Unit>
                val list = extra as ArrayList<*>
                (input as Placeable.PlacementScope).withMotionFrameOfReferencePlacement(
                    PlacementLambda(list, 6) as Placeable.PlacementScope.() -> Unit
                )
                ObservableScopeInvalidator(invalidatorState).attachToScope()
                return Unit
            }
            // Returns whatever the input modifier builds from the captured request and error.
            11 -> {
                val request = ctx as Request
                val error = extra as Throwable
                val modifier = input as EventModifier
                return modifier.modifyEvent(request, error)
            }
            // Reports a row value change labelled with the row's label, keeping only the first 8
            // characters of the input. For example, "123456789" is sent as "12345678", and shorter
            // text passes unchanged.
            12 -> {
                val handler = ctx as RewardsFormHandler
                val row = extra as FormRow
                val value = input as String
                handler.onEvent.invoke(FormEvent.Action(FormAction.Row.ValueChanged(row, row.label, value.take(8))))
                return Unit
            }
            // Routes a search repository result to the handler. A failure passes the captured
            // query, a success passes its search data, and any other callback subclass throws
            // NoWhenBranchMatchedException.
            13 -> {
                val handler = ctx as SearchResultHandler
                val query = extra as String
                when (val callback = input as SearchRepository.Callback) {
                    is SearchRepository.Callback.Failure -> handler.onFailure(query)
                    is SearchRepository.Callback.Success -> handler.onSuccess(callback.searchData)
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            // Draws the field's normal content first. When autofill highlighting is on or the
            // field was just autofilled, it then fills the whole draw area with the highlight
            // brush on top.
            14 -> {
                val state = ctx as LegacyTextFieldState
                val highlightBrush = extra as Brush
                val scope = input as ContentDrawScope
                scope.drawContent()
                if (state.autofillHighlightOn || state.justAutofilled) {
                    scope.drawRect(brush = highlightBrush)
                }
                return Unit
            }
            // Places two optional lists in the same scope: fixed offsets first, then offsets that
            // providers compute at placement time. A null list is skipped.
            15 -> {
                val placeables = ctx as List<Pair<Placeable, IntOffset>>?
                val lazyPlaceables = extra as List<Pair<Placeable, (() -> IntOffset)?>>?
                val scope = input as Placeable.PlacementScope
                with(scope) {
                    if (placeables != null) {
                        for (index in 0 until placeables.size) {
                            val (placeable, position) = placeables[index]
                            placeable.place(position)
                        }
                    }
                    if (lazyPlaceables != null) {
                        // A null provider places its item at IntOffset.Zero. Among siblings with
                        // the same zIndex, placement order sets drawing order, so
                        // provider-positioned items draw above the fixed ones.
                        for (index in 0 until lazyPlaceables.size) {
                            val (placeable, positionProvider) = lazyPlaceables[index]
                            placeable.place(positionProvider?.invoke() ?: IntOffset.Zero)
                        }
                    }
                }
                return Unit
            }
            // Tries the font-list adapter first and falls back to the platform adapter only when
            // the first returns null. If both return null, it throws IllegalStateException. The
            // input callback goes to both adapters for results that finish asynchronously.
            16 -> {
                val resolver = ctx as FontFamilyResolverImpl
                val request = extra as TypefaceRequest
                val onAsyncCompletion = input as (TypefaceResult.Immutable) -> Unit
                return resolver.fontListFontFamilyTypefaceAdapter.resolve(
                    request,
                    resolver.platformFontLoader,
                    onAsyncCompletion,
                    resolver.createDefaultTypeface
                ) ?: resolver.platformFamilyTypefaceAdapter.resolve(
                    request,
                    resolver.platformFontLoader,
                    onAsyncCompletion,
                    resolver.createDefaultTypeface
                ) ?: throw IllegalStateException("Could not load font")
            }
            // Builds one line of an edit-command log, measured against the captured failed
            // command.
            17 -> {
                val failedCommand = ctx as EditCommand
                val command = input as EditCommand
                // Marks the command that failed in the batch log.
                val prefix = if (failedCommand === command) " > " else "   "
                val builder = StringBuilder().append(prefix)
                // Text-carrying commands log only the text length and cursor position, never the
                // text itself. Committing "abc" with cursor 1 as the failed command gives " >
                // CommitTextCommand(text.length=3, newCursorPosition=1)". Other known commands use
                // their own toString.
                val description = when (command) {
                    is CommitTextCommand ->
                        "CommitTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
                    is SetComposingTextCommand ->
                        "SetComposingTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
                    is SetComposingRegionCommand -> command.toString()
                    is DeleteSurroundingTextCommand -> command.toString()
                    is DeleteSurroundingTextInCodePointsCommand -> command.toString()
                    is SetSelectionCommand -> command.toString()
                    is FinishComposingTextCommand -> command.toString()
                    is BackspaceCommand -> command.toString()
                    is MoveCursorCommand -> command.toString()
                    is DeleteAllCommand -> command.toString()
                    else -> {
                        // Anonymous command classes have no simple name, so they log as "Unknown
                        // EditCommand: {anonymous EditCommand}".
                        val simpleName = command::class.simpleName
                        "Unknown EditCommand: ".plus(simpleName ?: "{anonymous EditCommand}")
                    }
                }
                return builder.append(description).toString()
            }
            // Works like kind 12 but forwards the whole new value, untruncated, to the captured
            // callback.
            18 -> {
                val onValueChange = ctx as (FormAction.Row.ValueChanged) -> Unit
                val row = extra as FormRow
                val newValue = input as String
                onValueChange.invoke(FormAction.Row.ValueChanged(row, row.label, newValue))
                return Unit
            }
            // Hides the software keyboard when a controller exists, then always clears focus. The
            // focus manager is required, but the keyboard controller may be null.
            19 -> {
                val keyboardController = ctx as SoftwareKeyboardController?
                val focusManager = extra as FocusManager
                keyboardController?.hide()
                focusManager.clearFocus()
                return Unit
            }
            // Maps a clicked index to a category. An index outside the list, such as 5 with three
            // categories, is ignored and the callback does not run.
            20 -> {
                val state = ctx as BrandsAToZState
                val onCategoryClick = extra as (BrandsAToZCategory) -> Unit
                val index = input as Int
                val category = state.categories.getOrNull(index)
                if (category != null) {
                    onCategoryClick.invoke(category)
                }
                return Unit
            }
            // Maps one back stack entry through the navigator, passing the captured options and
            // null extras.
            21 -> {
                val navigator = ctx as Navigator<NavDestination>
                val navOptions = extra as NavOptions?
                val backStackEntry = input as NavBackStackEntry
                val destination = backStackEntry.destination
                // When navigate returns null, this branch returns null for the entry.
                val navigatedTo = navigator.navigate(destination, backStackEntry.arguments, navOptions, null)
                    ?: return null
                // If the navigator returns the same destination, the original entry is reused.
                // Otherwise it creates a new entry for the returned destination, with that
                // destination's default arguments merged into the original arguments.
                return if (navigatedTo == destination) {
                    backStackEntry
                } else {
                    navigator.state.createBackStackEntry(
                        navigatedTo,
                        navigatedTo.addInDefaultArgs(backStackEntry.arguments)
                    )
                }
            }
            // Updates the payload of the messages rows whose push_id matches. Placeholders bind by
            // 1-based position: payload first, then the id.
            22 -> {
                val payload = ctx as String
                val pushId = extra as String
                val connection = input as SQLiteConnection
                val statement = connection.prepare("UPDATE messages SET `payload` = ? WHERE `push_id` = ?")
                try {
                    statement.bindText(1, payload)
                    statement.bindText(2, pushId)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            // Reads the state's value when the event arrives, so the handler gets the latest UI
            // state rather than the one present when this object was built.
            23 -> {
                val activity = ctx as ProductDetailsActivity
                val uiState = extra as State<ProductDetailsUiState>
                val event = input as ProductDetailsEvent
                activity.handleEvent(event, uiState.value)
                return Unit
            }
            // Unlike kind 23, passes the UI state captured at construction. It also wraps the
            // component event in ProductDetailsEvent.Ui.Component before handing it over.
            24 -> {
                val activity = ctx as ProductDetailsActivity
                val uiState = extra as ProductDetailsUiState
                val componentEvent = input as ComponentEvent
                activity.handleEvent(ProductDetailsEvent.Ui.Component(componentEvent), uiState)
                return Unit
            }
            // On a successful product response it may start an extra fetch, and afterwards it
            // always forwards the response, success or failure, to the callback.
            25 -> {
                val onResponse = ctx as (ProductSearchResponseCallback) -> Unit
                val viewModel = extra as ProductDetailsViewModel
                val response = input as ProductSearchResponseCallback
                val success = response as? ProductSearchResponseCallback.Success
                if (success != null) {
                    val brand = success.productDetails.brand
                    // Brand matching ignores letter case. Both lists default to empty: with no
                    // active country codes the fetch never starts, and with no hidden brands no
                    // brand is excluded.
                    val hiddenForBrand = SettingsManager.delegate
                        .list("HideRenneMexOnBrandProductDetails", emptyList(), String::class.java)
                        .any { it.equals(brand, ignoreCase = true) }
                    val activeInCountry = SettingsManager.delegate
                        .list("ProductDetailsRenneMexActiveCountryCodes", emptyList(), String::class.java)
                        .contains(CountryManager.countryCode)
                    // All three conditions must hold: brand not listed, country code listed, and
                    // the UI state flag set. The fetch is started before onResponse runs.
                    if (!hiddenForBrand && activeInCountry &&
                        viewModel.uiState.value.shouldShow.renneMex
                    ) {
                        viewModel.repository.fetchRenneMex(
                            NNSettingsInt("ProductDetailsRenneMexItemCount", 10),
                            ProductDetailsLambda(viewModel, 2)
                        )
                    }
                }
                onResponse.invoke(response)
                return Unit
            }
            // Stores the input text in the state first, then hides the keyboard if a controller
            // exists.
            26 -> {
                val keyboardController = ctx as SoftwareKeyboardController?
                val text = extra as MutableState<String>
                val value = input as String
                text.value = value
                keyboardController?.hide()
                return Unit
            }
            // Reports each animation frame's value together with its velocity, converted back from
            // vector form through the converter.
            27 -> {
                val onUpdate = ctx as (Any?, Any?) -> Unit
                val converter = extra as TwoWayConverter<Any?, AnimationVector>
                val scope = input as AnimationScope<Any?, AnimationVector>
                onUpdate.invoke(scope.value, converter.convertFromVector.invoke(scope.velocityVector))
                return Unit
            }
            // Starts a frame loop in the captured scope and returns a dispose handle whose body is
            // empty.
            28 -> {
                val coroutineScope = ctx as CoroutineScope
                val transition = extra as Transition<*>
                // UNDISPATCHED runs the coroutine body on the calling thread until its first
                // suspension, which is the first withFrameNanos.
                coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                    // The duration scale is read once at launch, defaulting to 1f when the context
                    // has none. A scale of 2 is then passed unchanged to every frame.
                    val durationScale = coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
                    while (isActive) {
                        withFrameNanos { frameTimeNanos ->
                            if (!transition.isSeeking) {
                                transition.onFrame(frameTimeNanos, durationScale)
                            }
                        }
                    }
                }
                return (input as DisposableEffectScope).onDispose { }
            }
            else -> {
                val parent = ctx as Transition<*>
                val child = extra as Transition<*>
                parent.addTransition(child)
                return (input as DisposableEffectScope).onDispose { parent.removeTransition(child) }
            }
        }
    }
}
