/*
 * Runs one of several small bodies, picked by an integer case number, over one captured object and
 * the single argument passed to invoke. Each body casts the captured object and the argument to
 * the types it expects, so a mismatched pair throws ClassCastException at call time. The bodies
 * cover scroll position updates, child placement, view-model callbacks, serializer descriptor
 * building and effect setup. No state is shared between instances: a body reads and writes only
 * through its captured object and its argument. Case numbers 0 to 28 select explicit bodies, and
 * every other value falls through to the last body.
 */
package androidx.compose.foundation

import addressform.FormViewModel
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.InsetsConsumingModifierNode
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.layout.ChildPlacer
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntSize
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.savedstate.read
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.norralix.android.account.login.LoginActivity
import com.norralix.android.basket.BasketAlert
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.checkout.CheckoutActivity
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.profile.ProfileViewModel
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesViewModel
import com.norralix.android.rewards.RewardsActivity
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsViewModel
import com.norralix.android.settings.SettingsEvent
import com.norralix.android.tracking.trackers.TealiumTracker
import app.session.CredentialsStore
import effects.StartableObserver
import events.NodeEvent
import gapbuffer.SlotTable
import gapbuffer.asGapAnchor
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.TripleSerializer
import media.SeekForwardButtonState
import settings.NNSettingsString
import nodes.ContextCallbackNode
import app.callbacks.NetworkProfileLayoutFetcher
import requests.RequestBuilder
import text.TouchModeState
import textnode.AnnotatedTextNode
import settings.ui.UserDetails
import java.util.concurrent.CancellationException

/**
 * Lambda whose behaviour is selected by [caseId]; [captured] holds the captured value.
 */
class SwitchedLambda(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
) : (Any?) -> Any? {
    /**
     * The result type depends on the body: side-effect bodies return Unit, while others return a
     * Boolean, a new object or a computed value, so each caller must know which caseId it built.
     */
    override fun invoke(value: Any?): Any? = when (caseId) {
        0 -> {
            val state = captured as ScrollState
            val delta = value as Float
            // The fractional remainder from the previous call is added back before clamping. For
            // example, with value 100, maxValue 150, accumulator 0.3 and delta 10.4, position is
            // 110.7, consumed is 10.7 and rounds to 11, value becomes 111, the accumulator becomes
            // -0.3, and the full 10.4 is returned.
            val position = state.value + delta + state.accumulator
            val coercedPosition = position.coerceIn(0f, state.maxValue.toFloat())
            // changed is true only when clamping cut the position. With value 100, maxValue 150
            // and delta 60, position 160.3 is clamped to 150, value becomes 150, the accumulator
            // becomes 0, and 50 is returned instead of 60.
            val changed = position != coercedPosition
            val consumed = coercedPosition - state.value
            val consumedInt = Math.round(consumed)
            state._value.intValue = state.value + consumedInt
            // Keeping the rounding remainder stops sub-pixel drags from being lost, because it is
            // folded into the next delta.
            state.accumulator = consumed - consumedInt
            if (changed) consumed else delta
        }

        1 -> {
            val measurePolicy = captured as MutableVector<*>
            val measurables = measurePolicy.content
            val size = measurePolicy.size
            // Children are placed in vector order, and reading only up to size skips the spare
            // capacity slots of the backing array.
            for (index in 0..<size) {
                val crossfadeMeasurable = measurables[index] as ChildPlacer
                crossfadeMeasurable.placeChildren()
            }
            Unit
        }

        2 -> {
            val element = captured as InsetsConsumingModifierNode
            val modifierNode = value as TraversableNode
            // The visited node's insets become this node's parentInsets, and the cast throws if
            // the visited node is not an InsetsConsumingModifierNode.
            element.parentInsets = (modifierNode as InsetsConsumingModifierNode).insets
            false
        }

        3 -> {
            val repository = captured as NetworkProfileLayoutFetcher
            // Each call builds a new view model around the captured fetcher, and nothing is
            // cached.
            ProfileViewModel(repository)
        }

        4 -> {
            val viewModel = captured as BasketViewModel
            // A null error message falls back to a settings string before the alert is queued.
            // trySend does not suspend.
            val error = value as String?
            viewModel.actionChannel.trySend(
                BasketAlert.ShowErrorAlert(error ?: NNSettingsString("BasketUpdatePersoGiftingError")),
            )
            Unit
        }

        5 -> {
            val activity = captured as CommunicationPreferencesActivity
            val optedIn = value as Boolean
            activity.getViewModel().updateMembership(optedIn)
            Unit
        }

        6 -> {
            val viewModel = captured as CommunicationPreferencesViewModel
            // member may be null, and it is passed on unchanged with the second argument fixed to
            // true.
            val member = value as Boolean?
            viewModel.handleMembershipResult(member, true)
            Unit
        }

        7 -> {
            val state = captured as LazyListState
            // Both the delta and the result are negated, so onScroll works in the opposite sign
            // convention. A delta of 5 is sent as -5, and a consumed -5 is reported back as 5.
            val delta = value as Float
            -state.onScroll(-delta)
        }

        8 -> {
            val activity = captured as CheckoutActivity
            val shouldOpenLogin = value as Boolean
            if (shouldOpenLogin || !CredentialsStore.instance.hasCredentials()) {
                activity.loadCheckoutUrl()
            } else {
                activity.activityResultLauncher?.launch(Intent(activity, LoginActivity::class.java))
            }
            Unit
        }

        9 -> {
            val state = captured as LazyLayoutSemanticsModifierNode
            val index = value as Int
            val itemProvider = state.itemProviderLambda.invoke()
            // Valid indices run from 0 up to but not including itemCount. With 10 items, index 9
            // is accepted and index 10 throws.
            if (index !in 0..<itemProvider.itemCount) {
                throwIllegalArgumentException("Can't scroll to index $index, it is out of bounds [0, ${itemProvider.itemCount})")
            }
            // The scroll runs asynchronously in the node's scope, so returning true reports only
            // that the scroll was requested, not that it finished.
            state.coroutineScope.launch { state.scrollToItem(index) }
            true
        }

        10 -> {
            val message = captured as Notification
            // A message made only of whitespace counts as empty and yields false.
            message.message.isNotBlank()
        }

        11 -> {
            val strategy = captured as SlotTable
            val monotonicFrameClock = value as RecomposeScopeImpl
            // The recompose scope's anchor is resolved to its current index in the captured slot
            // table.
            strategy.anchorIndex(asGapAnchor(monotonicFrameClock.anchor))
        }

        12 -> {
            val callback = captured as RoomDatabase
            val configuration = value as DatabaseConfiguration
            callback.createOpenHelper(configuration)
        }

        13 -> {
            val activity = captured as RewardsActivity
            val bottomSheet = value as RewardsBottomSheet
            activity.updateBottomSheet(bottomSheet)
            Unit
        }

        14 -> {
            val viewModel = captured as RewardsViewModel
            val isMember = value as Boolean
            // A successful join clears the error flag, tracks a sign-up event and reloads the view
            // model with init. A failed join only sets the error flag, and nothing else is
            // refreshed.
            if (isMember) {
                viewModel._uiState.update { it.copy(showJoinError = false) }
                TealiumTracker.instance.trackUnlockedSignUp(
                    NNSettingsString("TealiumUnlockedSuccessEventActionRewardsJoin"),
                    NNSettingsString("TealiumUnlockedSuccessEventLabelRewardsJoin"),
                    NNSettingsString("TealiumUnlockedSuccessEventOriginRewards"),
                    NNSettingsString("TealiumUnlockedSuccessPageNameRewardsJoin"),
                    NNSettingsString("TealiumUnlockedSuccessPageTypeRewardsJoin"),
                    true,
                )
                viewModel.init()
            } else {
                viewModel._uiState.update { it.copy(showJoinError = true) }
            }
            Unit
        }

        15 -> {
            val collapsed = captured as MutableFloatState
            // IntSize packs the width in the upper 32 bits and the height in the lower 32 bits, so
            // this stores the height in pixels as a float. A 300 by 48 size gives 48f.
            val collapsedMaxLines = value as IntSize
            // Lower 32 bits of the packed size
            collapsed.floatValue = (collapsedMaxLines.packedValue and 0xffffffffL).toInt().toFloat()
            Unit
        }

        16 -> {
            val observer = captured as TouchModeState
            val inTouchMode = value as Boolean
            observer.isInTouchMode = inTouchMode
            Unit
        }

        17 -> {
            val event = captured as SettingsEvent.UpdatePhoneNumber
            val userDetails = value as UserDetails
            // Returns a copy with only the phone number replaced, and the passed-in details are
            // left as they were.
            userDetails.copy(phoneNumber = event.phoneNumber)
        }

        18 -> {
            val sealedSerializer = captured as SealedClassSerializer<*>
            val builder = value as ClassSerialDescriptorBuilder
            // One descriptor element is added per subclass serial name, in the map's iteration
            // order.
            for ((name, serializer) in sealedSerializer.serializersByName) {
                builder.element(name, serializer.descriptor)
            }
            Unit
        }

        19 -> {
            val builder = captured as RequestBuilder
            // Only cancellation clears the timeout and the listener. A null throwable, or any
            // other kind, leaves both fields set.
            val throwable = value as Throwable?
            if (throwable is CancellationException) {
                builder.managedTimeout = null
                builder.responseListener = null
            }
            Unit
        }

        20 -> {
            val observer = captured as StartableObserver
            val effectScope = value as DisposableEffectScope
            // start runs as soon as the effect enters composition, and stop is registered for when
            // the effect leaves, so the two calls pair one to one. The onDispose result becomes
            // the effect result.
            observer.start()
            effectScope.onDispose { observer.stop() }
        }

        21 -> {
            val viewModel = captured as FormViewModel
            val error = value as Throwable
            viewModel.handleFormError(error)
            Unit
        }

        22 -> {
            val modifierNode = captured as ContextCallbackNode
            val layoutNodeWrapper = value as NodeEvent
            // The callback receives the event together with the Context read from the LocalContext
            // composition local at this node's position when the event arrives.
            modifierNode.callback.invoke(layoutNodeWrapper, modifierNode.currentValueOf(LocalContext))
            Unit
        }

        23 -> {
            val specification = captured as TripleSerializer<*, *, *>
            val builder = value as ClassSerialDescriptorBuilder
            // Adds three elements named first, second and third, in that order, each using the
            // descriptor of the matching component serializer.
            builder.element("first", specification.first.descriptor)
            builder.element("second", specification.second.descriptor)
            builder.element("third", specification.third.descriptor)
            Unit
        }

        24 -> {
            val check = captured as SeekForwardButtonState
            // The enabled flag and the seek increment are both re-read from the player on every
            // call, so they refresh together.
            val isAvailable = check.player.isCommandAvailable(12)
            check.enabled.value = isAvailable
            val longValue = check.player.seekForwardIncrement
            check.seekIncrement.longValue = longValue
            Unit
        }

        25 -> {
            // A null controller makes this case do nothing.
            val keyboardController = captured as SoftwareKeyboardController?
            keyboardController?.hide()
            Unit
        }

        26 -> {
            val activity = captured as HomescreenActivity
            val event = value as HomescreenEvent
            activity.handleAction(event)
            Unit
        }

        27 -> {
            val scopeState = captured as SnapshotStateObserver
            // The lock guards currentMap, and the read is recorded only while the lock is held.
            // The !! operators throw if no map is active or if the read value is null.
            synchronized(scopeState.lock) {
                val recordModificationsOf = scopeState.currentMap
                recordModificationsOf!!.recordRead(value!!)
            }
            Unit
        }

        28 -> {
            val bundle = captured as Bundle
            val key = value as String
            // Returns true when the key is absent from the bundle and false when it is present.
            bundle.read { contains(key) }.not()
        }

        else -> {
            // Every caseId outside 0 to 28, negatives included, lands here.
            val scrollDragListener = captured as AnnotatedTextNode
            val updatedText = value as AnnotatedString
            // The substituted text is recomputed from the node's current style and font resolver,
            // and the body then returns true.
            AnnotatedTextNode.applyTextSubstitution(
                scrollDragListener.textSubstitution,
                updatedText.text,
                scrollDragListener.style,
                scrollDragListener.fontFamilyResolver,
            )
            true
        }
    }
}
