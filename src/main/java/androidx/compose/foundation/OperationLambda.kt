/*
 * Packs thirty one-argument callbacks into one class: each instance stores an opcode and two
 * captured values, and invoke runs the branch for that opcode. Each branch casts the captures and
 * the argument to the types it expects, then does one job, such as updating UI state, setting
 * semantics, sending a request or registering a listener. Some branches return a value (a view
 * model, a row ID, a boolean, an empty string or a helper result) and the rest return Unit. Every
 * opcode outside 0 to 28 falls to the last branch. The instance's own fields are read-only, so any
 * shared state lives in the captured objects.
 */
package androidx.compose.foundation

import actions.ActionLambda
import addressform.AddressFormAction
import addressform.FormViewModel
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.foundation.layout.q3_2
import app.notifications.BasketLoader
import app.rewards.LaunchAction
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.stateDescription
import carousel.CarouselRow
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.Option
import com.cyrolor.morelyticssdk.Morelytics
import com.cyrolor.morelyticssdk.model.Options
import com.norralix.android.SFRequest
import com.norralix.android.account.login.LoginViewModel2
import com.norralix.android.account.login.model.AccountResponse
import com.norralix.android.currency.language.LanguageSelectionActivity
import com.norralix.android.currency.model.Language
import com.norralix.android.database.models.SearchHistoryDatabaseItem
import com.norralix.android.rewards.RewardsActivity
import com.norralix.android.search.SearchEvent
import com.norralix.android.search.SearchRepository
import com.norralix.android.search.SearchViewModel
import com.norralix.android.settings.SettingsActivity
import com.norralix.android.stores.model.Stores
import com.norralix.android.tracking.trackers.SFSalesForceApiHelper
import app.currency.CountryManager
import app.dialog.DialogController
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import account.login.LoginError
import androidx.compose.runtime.internal.composableLambdaInstance
import oa.asDrawable
import app.database.dao.SearchHistoryDaoImpl
import settings.NNSettingsString
import app.callbacks.ActionThunk
import app.callbacks.LaunchActionLambda
import stores.StoresStateHolder
import stores.StoresUiState
import webproxy.RewardsTracker
import app.util2.orFalse
import app.util2.toSHA256
import x.toFloat

/**
 * Single-argument function whose behaviour is chosen by [opcode];
 * [capture1] and [capture2] hold the values it works with.
 */
class OperationLambda(
    val opcode: Int,
    val capture1: Any?,
    val capture2: Any?
) : (Any?) -> Any? {
    /**
     * Dispatches on opcode, and each branch casts capture1, capture2 and p1 to the types it needs,
     * so an instance built with the wrong types fails with ClassCastException only when invoked,
     * not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (opcode) {
            // Emits the captured press interaction into the source; tryEmit does not suspend, and
            // its success result is dropped.
            0 -> {
                val interactions = capture1 as androidx.compose.foundation.interaction.MutableInteractionSource
                val press = capture2 as z.j_2
                val error = p1 as Throwable?
                interactions.tryEmit(press)
                Unit
            }
            // Calls incrementAccessors with the view first, then returns what q3_2.a_2.a gives for
            // the same pair.
            1 -> {
                val layoutAccessors = capture1 as q3_2
                val view = capture2 as View
                val scope = p1 as d1.k0_2?
                layoutAccessors.incrementAccessors(view)
                return q3_2.a_2.a(layoutAccessors, view)
            }
            // Looks up the span for the item index and measures that item with a span starting at
            // 0, using child constraints built for the same start and span, so the size and the
            // constraints agree.
            2 -> {
                val spanRange = capture1 as d0.j0_2
                val nearestRange = capture2 as d0.h0_2
                val index = p1 as Int
                val span = spanRange.spanOf(index)
                nearestRange.getAndMeasure(index, 0, span, spanRange.childConstraints(0, span))
            }
            // Collects observers for a changed key: when p1 is in the changed set, its entry in
            // state.b is added to state.d, either as one value or, for an r.w0_2 entry, as every
            // element held in an occupied slot.
            3 -> {
                val changed = capture1 as Set<Any?>
                val state = capture2 as d1.p1_2
                if (changed.contains(p1)) {
                    val observers = state.b
                    val pending = state.d
                    val entry = observers.get(p1)
                    if (entry != null) {
                        if (entry is r.w0_2<*>) {
                            // Walks the occupied slots recorded in the set's metadata words
                            val elements = entry.b
                            val metadata = entry.a
                            // Fewer than two metadata words give a negative lastIndex, and nothing
                            // is scanned; each word covers eight slots, so an element index is the
                            // word index times eight plus the slot, e.g. word 2, slot 3 gives 19.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // Words that fail this mask test are skipped whole, and the
                                    // rest are checked slot by slot.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Gives 8 for every word before the last and 7 for the
                                        // last: with i=0 and lastIndex=2, (-2).inv() is 1 and
                                        // shifts to 0; with i equal to lastIndex, 0.inv() is -1
                                        // and shifts to 1.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // A low byte under 128 marks an occupied slot, and
                                            // shifting right by 8 moves to the next slot's byte.
                                            if ((slot and 0xffL) < 128L) {
                                                pending.add(elements[(i shl 3) + j] as vw.w_2<Unit>)
                                            }
                                            slot = slot shr 8
                                        }
                                        // A partial count only happens on the last word, so the
                                        // scan stops there.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            // A single-value entry is added directly.
                            pending.add(entry as vw.w_2<Unit>)
                        }
                    }
                }
                Unit
            }
            // Removes capture2 from enteredSet.d before returning e0.n1_2.b for the same pair.
            4 -> {
                val enteredSet = capture1 as e0.n1_2
                val memberNode = p1 as d1.k0_2?
                enteredSet.d.minusAssign(capture2)
                return e0.n1_2.b(enteredSet, capture2)
            }
            // On a non-empty store list, sets the first copied field to false and stores the list;
            // on null or empty, sets only that field and then runs the captured callback. Each
            // update is a compare-and-set loop that rereads the state and retries, so a concurrent
            // change between the read and the write is not overwritten.
            5 -> {
                val stores = capture1 as StoresStateHolder
                val this_ = capture2 as () -> Unit
                val it = p1 as Stores?
                if (it != null && !it.isEmpty()) {
                    do {
                        val update = stores.state.value
                        val new_ = (update as StoresUiState).copy(false, it)
                        val result = stores.state.compareAndSet(update, new_)
                    } while (!result)
                } else {
                    do {
                        val update = stores.state.value
                        val new_ = (update as StoresUiState).copy(false)
                        val result = stores.state.compareAndSet(update, new_)
                    } while (!result)
                    this_.invoke()
                }
                Unit
            }
            // Turns a scroll offset into a page step by dividing it by pageSizeWithSpacing and
            // rounding: 250 over 100 gives 2.5, which rounds to 3, so the target is currentPage +
            // 3, while -2.5 rounds to -2. A zero page size gives a step of 0 instead of dividing
            // by zero.
            6 -> {
                val pagerHolder = capture1 as f0.w0_2
                val state = capture2 as x.z0_2
                val it = p1 as Float
                val pagerState = pagerHolder.b
                val delta = (if (pagerState.pageSizeWithSpacing != 0) it / pagerState.pageSizeWithSpacing else 0f).roundToInt()
                pagerState.updateTargetPage(state, pagerState.currentPage + delta)
                Unit
            }
            // Forwards the chosen address as an AddressSelected action, then clears the rewards
            // bottom sheet state by passing null.
            7 -> {
                val setRewardsAddress = capture1 as (AddressFormAction) -> Unit
                val this_ = capture2 as RewardsActivity
                val it = p1 as String
                setRewardsAddress.invoke(AddressFormAction.AddressSelected(it))
                this_.getRewardsViewModel().updateBottomSheetState(null)
                Unit
            }
            // Example: index 3 and description "tab" give "3 tab"; the string template writes a
            // null value as the text null.
            8 -> {
                val childIndex = capture1 as Int?
                val roleDesc = capture2 as String?
                val scope = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                scope.contentDescription = "$childIndex $roleDesc"
                Unit
            }
            // Shows a dialog saying the selected language is unavailable; the region list gets a
            // newline after each entry, e.g. [A, B] gives "A\nB\n", and an empty list gives an
            // empty string.
            9 -> {
                val language = capture1 as Language
                val this_ = capture2 as LanguageSelectionActivity
                val it = p1 as List<String>
                var region: String = ""
                val r = it.iterator()
                while (r.hasNext()) {
                    region += r.next() + '\n'
                }
                val selectedLanguage = language.name
                // A missing current language is put into the message as an empty string.
                val name = CountryManager.language?.name
                val textToDisplay: String = NNSettingsString("LanguageUnavailableAlertMessage", mapOf("{SELECTED_LANGUAGE}" to selectedLanguage, "{REGIONS}" to region, "{CURRENT_LANGUAGE}" to (name ?: "")))
                DialogController(this_).setTitle(NNSettingsString("LanguageUnavailableAlertTitle")).setMessage(textToDisplay).setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton")).show()
                Unit
            }
            // Factory branch: builds a new SearchViewModel from the two captured dependencies on
            // each call.
            10 -> {
                val searchRepository = capture1 as SearchRepository
                val rewardsTracker = capture2 as RewardsTracker
                val extras = p1 as a6.a_2
                return SearchViewModel(searchRepository, rewardsTracker)
            }
            // Adds the callback to holder.c before returning j0.x2_2.b for the same pair.
            11 -> {
                val holder = capture1 as j0.x2_2
                val callback = capture2 as (Any?) -> Any?
                val scope = p1 as d1.k0_2?
                holder.c.add(callback)
                return j0.x2_2.b(holder, callback)
            }
            // Converts the loaded image to a Drawable with the captured resources and passes it to
            // the callback; resources!! throws NullPointerException when no Resources was
            // captured.
            12 -> {
                val thisLogger = capture1 as (Drawable) -> Unit
                val resources = capture2 as Resources?
                val result = p1 as pa.d_2.c_2.d_3
                thisLogger.invoke(result.result.image.asDrawable(resources!!))
                Unit
            }
            // Sends a text search event first, then hides the keyboard when a controller is
            // present.
            13 -> {
                val sendSearchEvent = capture1 as (SearchEvent) -> Unit
                val controller = capture2 as androidx.compose.ui.platform.SoftwareKeyboardController?
                val actionScope = p1 as j0.f1_2
                sendSearchEvent.invoke(SearchEvent.SearchEventAction.SearchEventTextSearch)
                controller?.hide()
                Unit
            }
            // Puts the access token under the {ACCESSTOKEN} placeholder in the captured map,
            // changing that map in place. It then picks the network call ID from the call type and
            // sends the request. The when covers all three call types and must get a new case if a
            // type is added.
            14 -> {
                val replacements = capture1 as MutableMap<String, String>
                val callType = capture2 as SFSalesForceApiHelper.CallType
                val accessToken = p1 as String
                replacements.put("{ACCESSTOKEN}", accessToken)
                val key = when (callType) {
                    SFSalesForceApiHelper.CallType.ORDER -> "NetworkCallIDSalesForceMobilePushOrder"
                    SFSalesForceApiHelper.CallType.PUSH -> "NetworkCallIDSalesForceLogPushNotificationInteraction"
                    SFSalesForceApiHelper.CallType.LOGIN -> "NetworkCallIDSalesForceMobilePushLogin"
                }
                (SFRequest.LOADER.init(Unit::class.java).apiKey(key).replacements(replacements) as SFRequest<Unit>).go()
                Unit
            }
            // Inserts the captured search history item on the given connection and returns what
            // insertAndReturnId gives.
            15 -> {
                val this_ = capture1 as SearchHistoryDaoImpl
                val it = capture2 as SearchHistoryDatabaseItem
                val connection = p1 as p9.b_2
                return this_.__insertAdapterOfSearchHistoryDatabaseItem.insertAndReturnId(connection, it)
            }
            // Does the same as the rewards address branch, for the settings screen.
            16 -> {
                val updateAddress = capture1 as (AddressFormAction) -> Unit
                val this_ = capture2 as SettingsActivity
                val it = p1 as String
                updateAddress.invoke(AddressFormAction.AddressSelected(it))
                this_.getSettingsViewModel().updateBottomSheetState(null)
                Unit
            }
            // Maps a picked index to an option value; an index outside the options, e.g. 5 with
            // three options, gives null, and the field is then set to an empty string.
            17 -> {
                val onEvent = capture1 as (FormViewModel.FormEvent) -> Unit
                val element = capture2 as FormRow
                val it = p1 as Int
                val option: Option? = element.getOptions().getOrNull(it)
                onEvent.invoke(FormViewModel.FormEvent.FieldValueChange(element, element.getLabel(), option?.value ?: ""))
                Unit
            }
            // Sets a single custom accessibility action labelled with the description, replacing
            // any list set earlier in this block.
            18 -> {
                val contentDescription = capture1 as String
                val action = capture2 as () -> Unit
                val scope = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                scope.customActions = listOf(c3.g_2(contentDescription, ActionLambda(3, action)))
                Unit
            }
            19 -> {
                val contentDescription = capture1 as String
                val stateDescription = capture2 as String
                val scope = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                scope.contentDescription = contentDescription
                scope.stateDescription = stateDescription
                Unit
            }
            // Returns true after running block on the builder of a p0.a_2 node; a p0.d_2 node
            // throws NullPointerException, and any other node type throws IllegalStateException.
            20 -> {
                val block = capture1 as v_2
                val node = p1 as u2.n2_2
                when (node) {
                    is p0.a_2 -> {
                        block.invoke(node.builder)
                        return true
                    }
                    is p0.d_2 -> {
                        throw NullPointerException()
                    }
                }
                throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
            }
            // On a successful response, starts the basket load and updates the analytics session
            // with email.toSHA256() as the user ID, ignoring IllegalStateException from that
            // update. Otherwise it hides the spinner and marks the password as incorrect.
            21 -> {
                val email = capture1 as String
                val loginViewModel = capture2 as LoginViewModel2
                val response = p1 as AccountResponse?
                if (response?.success.orFalse()) {
                    BasketLoader.begin(false, c_2(loginViewModel, 29))
                    try {
                        Morelytics.updateSession(Options.Builder().userId(email.toSHA256()).build())
                    } catch (e: IllegalStateException) {
                    }
                } else {
                    loginViewModel.toggleSpinner(false)
                    loginViewModel.setPasswordState(LoginError.INCORRECT)
                }
                Unit
            }
            // Calls f and then g with the same argument, discarding both results.
            22 -> {
                val f = capture1 as (Any?) -> Any?
                val g = capture2 as (Any?) -> Any?
                f.invoke(p1)
                g.invoke(p1)
                Unit
            }
            // Tracks the span of all matches. min keeps the start of the first match because it is
            // set only while still -1, and max becomes the exclusive end of the latest match; e.g.
            // matches at 2..4 and 7..9 give min 2 and max 10. Each match maps to an empty string.
            23 -> {
                val min: Ref.IntRef = capture1 as Ref.IntRef
                val max: Ref.IntRef = capture2 as Ref.IntRef
                val match = p1 as MatchResult
                if (min.element == -1) min.element = match.range.first
                max.element = match.range.last + 1
                return ""
            }
            // Calls addAnimation before returning u.w1_2.c for the same pair.
            24 -> {
                val this_ = capture1 as u.t1_2
                val animation = capture2 as u.t1_2.d_2
                val transitionState = p1 as d1.k0_2?
                this_.addAnimation(animation)
                return u.w1_2.c(this_, animation)
            }
            // Adds sheet actions only while the sheet is visible: dismiss always, then expand when
            // the sheet is half-expanded, otherwise collapse when a half-expanded state exists.
            25 -> {
                val sheetState = capture1 as androidx.compose.material.ModalBottomSheetState
                val scope = capture2 as kotlinx.coroutines.CoroutineScope
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                if (sheetState.isVisible) {
                    semantics.dismiss(null, LaunchAction(sheetState, scope))
                    if (sheetState.anchoredDraggableState.currentValue == v0.k1_2.HalfExpanded) {
                        semantics.expand(null, ActionThunk(sheetState, scope))
                    } else if (sheetState.hasHalfExpandedState) {
                        semantics.collapse(null, LaunchActionLambda(sheetState, scope, 2))
                    }
                }
                Unit
            }
            // Registers one item per list entry with no keys; CarouselRow.ItemGetter and the
            // composable content both receive the same list.
            26 -> {
                val items = capture1 as List<*>
                val itemContent = capture2 as Function4<Any?, Any?, Any?, Any?, Any?>
                val scope = p1 as c0.l0_2
                scope.items(
                    items.size, null, CarouselRow.ItemGetter(items),
                    composableLambdaInstance(2039820996, true, CarouselRow.ItemContentLambda(items, itemContent))
                        as Function4<Any?, Any?, Any?, Any?, Any?>
                )
                Unit
            }
            // Draws by calling block with the draw scope and the captured blur parameters.
            27 -> {
                val block = capture1 as (Any?, Any?) -> Any?
                val blurParams = capture2 as e2.c_2
                val drawScope = p1 as d2.g_2
                block.invoke(drawScope, blurParams)
                Unit
            }
            // Removes the captured predicate from registrations.a, whatever the Throwable is,
            // including null.
            28 -> {
                val registrations = capture1 as x.d_2
                val predicate = capture2 as x.g_2.a_2
                val it = p1 as Throwable?
                registrations.a.remove(predicate)
                Unit
            }
            else -> {
                // Every opcode not matched above, including negatives and values over 28, lands
                // here: the delta passes through reverseIfNeeded, is converted with
                // toFloat(pointerId.M0) and is applied with dragBy.
                val controller = capture1 as x.v_2
                val pointerId = capture2 as x.y_2
                val dragDelta = p1 as x.o_2.b_2
                controller.dragBy(pointerId.reverseIfNeeded(dragDelta.delta).toFloat(pointerId.M0))
                Unit
            }
        }
    }
}
