/*
 * Packs many unrelated single-argument callbacks into one Function1 class. Each instance holds a
 * captured object and an integer kind, and invoke casts both the captured object and its argument
 * to the types that kind expects before running that branch. Callers must pair each kind with a
 * matching captured value, because a mismatch throws ClassCastException when the callback runs.
 * Branches that only act return Unit, while others return a Boolean, a computed value or a
 * disposal object. Every kind outside 0 to 28 falls to the address-form error handler.
 */
package app.dispatch

import a2.Rect2
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.InsetsConsumingModifierNode
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.y2_2
import app.functional.ValueSupplier
import c3.SemanticsReceiver
import androidx.compose.ui.semantics.toggleableState
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.norralix.android.R
import com.norralix.android.basket.BasketAlert
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.currency.language.LanguageSelectionActivity
import com.norralix.android.currency.model.Language
import com.norralix.android.profile.ProfileSection
import com.norralix.android.profile.ProfileViewModel
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesViewModel
import com.norralix.android.rewards.RewardsEvent
import com.norralix.android.rewards.RewardsViewModel
import com.norralix.android.settings.SettingsActivity
import com.norralix.android.settings.SettingsEvent
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import com.norralix.android.stores.StoresActivity
import app.compose.LineLayoutInfo
import app.compose2.EffectScope
import app.compose2.ReadRecorder
import app.compose2.ScopeWatcher
import app.postprocess.isValid
import app.compose.lambdas.PinnedItemDisposer
import app.compose.lambdas.PinnedItems
import androidx.compose.ui.state.ToggleableState
import f0.PagingMeasureResult
import f0.PagingState
import f0.currentAbsoluteScrollOffset
import g9.DatabaseConnection
import app.currency.CountryManager
import app.languages.LanguageAction
import j0.PersoErrorState
import j3.FontResolver
import androidx.compose.ui.text.font.TypefaceRequest
import app.util2.ContextColors
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToLong
import settings.ui.ActivityAction
import settings.ui.UserDetails
import lx.DateTimeUnitSerializer
import app.address.form.AddressFormUi
import mx.serializer
import nx.PolymorphicKinds
import nx.SerialDescriptorBuilder
import nx.buildSerialDescriptor
import app.ui.compose.ActionModeHelper
import app.ui.compose.ComposeHolder
import addressform.AddressFormAction
import addressform.AddressFormViewModel
import addressform.FormErrorHandler
import q1.SaveableRegistry
import q9.SqlDatabase
import app.dialog.DialogController
import s2.LayoutSnapshot
import s2.ShadowElevation
import androidx.compose.ui.layout.boundsInWindow
import u0.SheetStateHolder
import u2.TraversalAction
import v1.ToggleInput
import v2.InspectorData
import app.util2.gone
import app.util2.then
import app.util2.toast
import settings.NNSettingsString
import app.versioncheck.VersionCheck

// One function object for several callbacks; [kind] selects the callback and [captured] holds its state.
class DispatchFunction(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * The suppression covers the generic ObjectRef cast in kind 1; every other cast here is
     * checked at runtime and throws ClassCastException on a mismatch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val rect = captured as Rect2
                val entry = p1 as ShadowElevation
                // True only when the entry passes isValid and its window bounds overlap the
                // captured rectangle; && short-circuits, so bounds are never computed for an entry
                // that fails isValid.
                entry.isValid() && entry.coordinates.boundsInWindow().overlaps(rect)
            }
            // Overwrites the ref's element on each call, so the ref keeps only the last snapshot
            // passed in.
            1 -> {
                (captured as Ref.ObjectRef<LayoutSnapshot>).element = p1 as LayoutSnapshot
                Unit
            }
            2 -> {
                val source = captured as InsetsConsumingModifierNode
                val node = p1 as InsetsConsumingModifierNode
                val insets = source.H
                // Invalidation runs only when the value actually differs, so repeated traversals
                // with an unchanged value trigger no extra work.
                if (node.z != insets) {
                    node.z = insets
                    node.insetsInvalidated()
                }
                TraversalAction.SkipSubtreeAndContinueTraversal
            }
            3 -> {
                val padding = captured as PaddingValues
                val info = p1 as InspectorData
                info.name = "padding"
                info.properties.set("paddingValues", padding)
                Unit
            }
            4 -> {
                val viewModel = captured as ProfileViewModel
                val count = p1 as Int?
                val state = viewModel.uiState
                // Retries until the inbox count is written without a concurrent change in between.
                while (true) {
                    val current = state.value
                    // The copy is built from the same snapshot that compareAndSet compares
                    // against, so a concurrent update makes the set fail and the loop rebuilds
                    // from the new value instead of overwriting that change.
                    if (state.compareAndSet(current, current.copy(inboxCount = count!!))) break
                }
                // The section is selected only after the count has been stored.
                viewModel.selectSection(ProfileSection.INBOX)
                Unit
            }
            5 -> {
                val viewModel = captured as BasketViewModel
                p1 as String
                // The string argument is only type-checked and the alert always uses the fixed
                // settings string; trySend does not suspend and its result is not checked.
                viewModel.events.trySend(BasketAlert.ShowError(NNSettingsString("BasketDeleteProductErrorMessage")))
                Unit
            }
            6 -> {
                val activity = captured as CommunicationPreferencesActivity
                val action = p1 as String
                activity.performAction(action)
                // The flag is set after performAction returns, so it stays unset if performAction
                // throws.
                activity.actionPerformed = true
                Unit
            }
            7 -> {
                (captured as CommunicationPreferencesViewModel).onPreferenceToggled(p1 as Boolean, false)
                Unit
            }
            8 -> (captured as LineLayoutInfo).getLineIndexOfItem(p1 as Int)
            9 -> {
                (captured as ReadRecorder).recordReadOf(p1)
                Unit
            }
            10 -> {
                val watcher = captured as ScopeWatcher
                // currentScope must be non-null when this runs, since the !! throws
                // NullPointerException otherwise.
                watcher.watch(watcher.currentScope!!, p1)
                Unit
            }
            11 -> {
                p1 as EffectScope
                // The EffectScope argument is only type-checked; the effect result is a new
                // disposer bound to the captured pinned-item handle.
                PinnedItemDisposer(captured as PinnedItems.Handle)
            }
            // A null registry imposes no restriction, so every value counts as saveable.
            12 -> (captured as SaveableRegistry?)?.canBeSaved(p1) ?: true
            13 -> {
                val notification = captured as Notification
                p1 as View
                // True only when the title has at least one non-whitespace character; the View
                // argument is only type-checked.
                notification.title.isNullOrBlank().not()
            }
            14 -> {
                val view = captured as ImageView
                p1 as Throwable
                // Any Throwable hides the image view, whatever the error.
                view.gone()
                Unit
            }
            15 -> {
                (captured as StoresActivity).onStore1HourRequested(p1 as String)
                Unit
            }
            16 -> {
                val state = captured as PagingState
                val delta = p1 as Float
                // Starts as the full delta and is reduced only when the target offset gets
                // clamped.
                var consumed = delta
                val currentOffset = state.currentAbsoluteScrollOffset()
                // Sub-pixel parts carry over between calls: with a remainder of 0.3 and a delta of
                // 1.4, pending is 1.7, which rounds to 2 and leaves -0.3 for the next call.
                val pending = state.scrollRemainder + delta
                val rounded = pending.roundToLong()
                state.scrollRemainder = pending - rounded
                // Deltas this small only stay in the remainder.
                if (!(abs(delta) < 0.0001f)) {
                    val target = currentOffset + rounded
                    // Continuing the example from offset 100 with a maximum of 101, the target 102
                    // clamps to 101, so applied is 1 and wasClamped is true.
                    val clamped = target.coerceIn(state.minScrollOffset, state.maxScrollOffset)
                    val wasClamped = target != clamped
                    val applied = clamped - currentOffset
                    val appliedFloat = applied.toFloat()
                    state.lastScrollDelta = appliedFloat
                    // Direction flags change only when a nonzero distance was applied, so a fully
                    // clamped scroll keeps the previous direction.
                    if (abs(applied) != 0L) {
                        state.lastScrolledForward.value = appliedFloat > 0f
                        state.lastScrolledBackward.value = appliedFloat < 0f
                    }
                    val intDelta = applied.toInt()
                    // Tries to shift the current measure result by the negated distance without
                    // remeasuring; a null here sends control to the remeasure path below.
                    val scrolled = state.measureResultState.value.copyWithScrollDeltaWithoutRemeasure(-intDelta)
                    var result: PagingMeasureResult? = null
                    if (scrolled != null) {
                        val approach = state.approachMeasureResult
                        // When an approach result exists it must shift as well; if it cannot,
                        // result stays null and the remeasure path runs even though the main
                        // result could shift.
                        if (approach != null) {
                            val scrolledApproach = approach.copyWithScrollDeltaWithoutRemeasure(-intDelta)
                            if (scrolledApproach != null) {
                                state.approachMeasureResult = scrolledApproach
                                result = scrolled
                            }
                        } else {
                            result = scrolled
                        }
                    }
                    if (result != null) {
                        state.applyMeasureResult(result, state.isLookingAhead, true)
                        state.scrollInvalidator.invalidateScope()
                    } else {
                        // Fallback path: the delta goes straight to the scroll position, and a
                        // remeasure is forced when a remeasurement is attached.
                        state.scrollPosition.applyScrollDelta(intDelta)
                        state.remeasurement?.forceRemeasure()
                    }
                    // When clamped, only the applied distance counts as consumed, 1.0 rather than
                    // 1.4 in the example; otherwise the whole delta counts, including the part
                    // held in the remainder.
                    consumed = if (wasClamped) appliedFloat else delta
                }
                // Deltas below the threshold are also reported as fully consumed.
                consumed
            }
            17 -> {
                (captured as DatabaseConnection).feverLoadFn = p1 as SqlDatabase
                Unit
            }
            18 -> {
                val viewModel = captured as RewardsViewModel
                val message = p1 as String
                // The bottom sheet is cleared before the message is posted, and the spinner is
                // hidden last.
                viewModel.updateBottomSheetState(null)
                viewModel.events.trySend(RewardsEvent.ShowMessage(message))
                viewModel.toggleSpinner(false)
                Unit
            }
            19 -> {
                val receiver = captured as SemanticsReceiver
                val value = (p1 as ToggleInput).booleanValue
                // A null boolean leaves the toggleable state unchanged and returns false.
                if (value != null) {
                    receiver.toggleableState = ToggleableState(value)
                    true
                } else {
                    false
                }
            }
            20 -> {
                val activity = captured as LanguageSelectionActivity
                val language = p1 as Language
                val button = activity.binding().confirmButton
                // Enabled only when the chosen language's code differs from the current language's
                // code.
                button.isEnabled = language.languageCode != CountryManager.currentLanguage.languageCode
                val context = button.context
                // When then yields null, the disabled grey color is used instead.
                val colorRes = button.isEnabled.then(ValueSupplier(11)) as Int?
                button.setBackgroundColor(
                    ContextColors.getColor(context, colorRes ?: R.color.button_background_disabled_grey)
                )
                // setOnClickListener replaces the previous listener on each selection, so
                // confirming always acts on the latest language.
                button.setOnClickListener(LanguageAction(0, activity, language))
                Unit
            }
            21 -> {
                p1 as EffectScope
                // The EffectScope argument is only type-checked; the effect result is a disposal
                // object for the captured sheet state holder.
                PersoErrorState.Disposal(captured as SheetStateHolder)
            }
            22 -> {
                val resolver = captured as FontResolver
                // The request is cached with its font family cleared, so requests that differ only
                // in family share one cache entry.
                val request = (p1 as TypefaceRequest).copy(fontFamily = null)
                resolver.typefaceCache.runCached(request, b_2(16, resolver, request)).value
            }
            23 -> (captured as IndexedLookup).get(p1 as Int)
            24 -> {
                val activity = captured as SettingsActivity
                // A null result shows nothing.
                val result = p1 as VersionCheck.Result?
                if (result != null) {
                    when (result) {
                        is VersionCheck.Result.UpToDate -> toast(NNSettingsString("VersionUpToDateMessage"))
                        is VersionCheck.Result.UpdateAvailable -> {
                            // Each change is placed on its own line of the dialog message.
                            val changes = result.changes.joinToString("\n")
                            DialogController(activity).setMessage(changes)
                                .setPositiveButton(
                                    NNSettingsString("DefaultAlertViewUpdateTitle"),
                                    ActivityAction(activity, 2)
                                )
                                .setNegativeButton(NNSettingsString("DefaultAlertViewSkiptitle"))
                                .show()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                Unit
            }
            25 -> {
                val event = captured as SettingsEvent.ProfileFormEvent
                val details = p1 as UserDetails
                // Returns a new UserDetails with only lastName replaced; the cast requires the
                // captured event to be LastNameChanged.
                details.copy(lastName = (event as SettingsEvent.ProfileFormEvent.LastNameChanged).lastName)
            }
            26 -> {
                val serializer = captured as DateTimeUnitSerializer<*>
                val builder = p1 as SerialDescriptorBuilder
                // The descriptor gets two elements: the string type tag, then the value under a
                // sealed descriptor named after the base class, for example
                // kotlinx.serialization.Sealed<Foo> for a base class Foo.
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Sealed<" + serializer.baseClass.simpleName + ">",
                        PolymorphicKinds.Sealed
                    ) {
                        y2_2(serializer, 18).invoke(this)
                    }
                )
                // The captured serializer's class annotations are copied onto the descriptor being
                // built.
                builder.annotations = serializer.classAnnotations
                Unit
            }
            27 -> {
                val ui = captured as AddressFormUi
                val code = p1 as AddEditAddressBookCountryCode
                // The selected code is forwarded as a CountryCodeSelected action through the UI's
                // phone number picker callback.
                ui.phoneNumberPickerContent.invoke(AddressFormAction.CountryCodeSelected(code))
                Unit
            }
            28 -> {
                val mode = (captured as ComposeHolder).actionMode
                // Without an active action mode there is nothing to update.
                if (mode != null) {
                    ActionModeHelper.invalidateContentRect(mode)
                }
                Unit
            }
            else -> {
                // Every kind not matched above ends here, so its captured value must be an
                // AddressFormViewModel.
                val handler: FormErrorHandler = captured as AddressFormViewModel
                handler.handleFormError(p1 as Throwable)
                Unit
            }
        }
}
