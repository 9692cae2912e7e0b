/*
 * Implements one two-argument function whose behaviour is fixed at construction by the integer a,
 * with the captured object c cast to whatever type the chosen branch needs. Branches 0 and 1 react
 * to a set of changed objects under a lock and wake waiters. Branch 11 launches a coroutine. Most
 * other branches are composable bodies for several screens, text-menu labels, a search icon, a
 * drag handler or a card-click forwarder. Both fields are set once and never change, so each
 * instance always takes the same branch.
 */
package d1

import android.view.textclassifier.TextClassification
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import views.composable.AnimatedVisibilityVerticalFade
import com.norralix.android.R
import com.norralix.android.account.login.LoginActivity
import com.norralix.android.base.TelnoRa
import com.norralix.android.cookiemanagement.CookieManagementActivity
import com.norralix.android.onboarding.OnboardingActivity
import com.norralix.android.search.SearchActivity
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.views.model.StandardModuleCardData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import layoutsetup.NodeLocals
import loginui.LoginThemeContent
import nodekeys.NodeKeyHash
import onboardingcontent.OnboardingComposableSingletons
import app.onboarding.OnboardingUI
import app.theme.BaseTheme

/**
 * Two-argument callback whose behaviour is picked by [a]; [c] is the captured receiver.
 */
class o1_2(
    @JvmField val c: Any?,
    @JvmField val a: Int
) : (Any?, Any?) -> Any? {

    /**
     * Every branch casts c, first and second without checking, so an a paired with the wrong c, or
     * arguments of the wrong types, throws ClassCastException at the cast.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (a) {
            0 -> {
                val manager = c as p1_2
                val changes = first as Set<*>
                // Everything in this block runs while holding manager.lock, so the walk over b and
                // the signalling of d happen as one step relative to other holders of that lock.
                synchronized(manager.lock) {
                    manager.b.forEachKey(androidx.compose.foundation.w0_2(3, changes, manager))
                    // trySend never suspends; a full or closed channel makes it fail, and that
                    // result is ignored. Clearing d afterwards means each channel is signalled
                    // once per call and only again if something re-adds it.
                    manager.d.forEach { channel -> channel.trySend(Unit) }
                    manager.d.clear()
                }
                Unit
            }
            1 -> {
                val recomposer = c as y2_2
                val changes = first as Set<*>
                // The continuation is only picked up inside the lock; it is resumed further down,
                // after the lock is released.
                var toResume: Continuation<Unit>? = null
                synchronized(recomposer.d) {
                    // Changes are recorded only when v.value compares at or above Idle; below that
                    // the whole set is dropped and nothing is resumed.
                    if (recomposer.v.value >= y2_2.d_2.Idle) {
                        val invalidations = recomposer.i
                        // Both loops apply the same filter; the e_2 case walks its inner set
                        // directly instead of iterating the wrapper.
                        if (changes is e1.e_2<*>) {
                            changes.set.forEach { element ->
                                if (element !is r1.k0_2 || element.isReadIn(r1.g_2(1))) {
                                    invalidations.add(element)
                                }
                            }
                        } else {
                            for (element in changes) {
                                if (element is r1.k0_2 && !element.isReadIn(r1.g_2(1))) {
                                    continue
                                }
                                invalidations.add(element)
                            }
                        }
                        // c() may return null, in which case there is nothing to resume below.
                        toResume = recomposer.c()
                    }
                }
                // Resuming outside the synchronized block keeps the resumed code from running
                // while recomposer.d is held.
                toResume?.resume(Unit)
                Unit
            }
            2 -> {
                val activity = c as CookieManagementActivity
                val composer = first as Composer
                val changed = second as Int
                // The low two bits of changed decide whether this body may be skipped. For changed
                // = 2, 2 and 3 is 2, so the first argument is false and bit 0 is 0, letting the
                // composer skip. For changed = 3, 3 and 3 is 3, so the body runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace start and end are each guarded by the same check, so they stay paired
                    // only while tracing is on for both calls.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -519152631, changed, -1,
                            "com.norralix.android.cookiemanagement.CookieManagementActivity.onCreate.<anonymous> (CookieManagementActivity.kt:28)"
                        )
                    }
                    activity.Content(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // On skip, the composer jumps past this group and reuses what it emitted last
                    // time.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val activity = c as SearchActivity
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1523659793, changed, -1,
                            "com.norralix.android.search.SearchActivity.onCreate.<anonymous>.<anonymous> (SearchActivity.kt:78)"
                        )
                    }
                    activity.Content(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val item = c as m0.d_2
                val composer = first as Composer
                val changed = second as Int
                // The label is read between a start and end replace group with the same key; the
                // end call must run before returning, or the group stays open.
                composer.startReplaceGroup(666084174)
                if (isTraceInProgress()) {
                    traceEventStart(
                        666084174, changed, -1,
                        "androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdown.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DefaultTextContextMenuDropdownProvider.android.kt:145)"
                    )
                }
                val label = item.label
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                composer.endReplaceGroup()
                label
            }
            5 -> {
                val classification = c as TextClassification
                val composer = first as Composer
                val changed = second as Int
                // Same bracket as the branch above, here around turning the classification label
                // into a String.
                composer.startReplaceGroup(950061013)
                if (isTraceInProgress()) {
                    traceEventStart(
                        950061013, changed, -1,
                        "androidx.compose.foundation.text.contextmenu.internal.TextContextMenuHelperApi28.textClassificationItem.<anonymous> (DefaultTextContextMenuDropdownProvider.android.kt:246)"
                    )
                }
                // A missing label becomes the text "null".
                val label: CharSequence? = classification.label
                val text = label.toString()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                composer.endReplaceGroup()
                text
            }
            6 -> {
                val activity = c as LoginActivity
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -159641431, changed, -1,
                            "com.norralix.android.account.login.LoginActivity.onCreate.<anonymous>.<anonymous> (LoginActivity.kt:47)"
                        )
                    }
                    // Each flow is collected into state inside this composition, so a new value in
                    // any of the three flows recomposes this body.
                    val viewModelState = activity.viewModel.viewModelState
                        .collectAsStateWithLifecycle(null, null, null, composer, 0, 7)
                    val loginViewModelState = activity.viewModel.loginViewModelState
                        .collectAsStateWithLifecycle(null, null, null, composer, 0, 7)
                    val formsViewModelState = activity.viewModel.formsViewModelState
                        .collectAsStateWithLifecycle(null, null, null, composer, 0, 7)
                    // All three states are handed to the themed content lambda, which is
                    // remembered so it is not rebuilt on every recomposition.
                    BaseTheme(
                        rememberComposableLambda(
                            213956476, true,
                            LoginThemeContent(activity, loginViewModelState, viewModelState, formsViewModelState),
                            composer, 54
                        ),
                        composer, 6
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val offsetRef = c as Ref.LongRef
                val change = first as PointerInputChange
                val dragAmount = second as Offset
                // The change is consumed before the drag amount is recorded.
                change.consume()
                // packedValue holds both coordinates in one Long; the previous value is replaced,
                // not added to, so the ref holds only the latest drag amount.
                offsetRef.element = dragAmount.packedValue
                Unit
            }
            8 -> {
                val onCardClick = c as (Any?, Any?) -> Any?
                val card = first as StandardModuleCardData
                val index = second as Int
                // The card and its index are forwarded unchanged, and the callback's own result is
                // discarded in favour of Unit.
                onCardClick(card, index)
                Unit
            }
            9 -> {
                val highlightState: State<*> = c as MutableState<*>
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1303307, changed, -1,
                            "com.norralix.android.views.composable.StandardSearchBox.<anonymous>.<anonymous> (StandardSearchBox.kt:74)"
                        )
                    }
                    // The drawable is picked from the boolean in highlightState: true gives
                    // icn_search, false gives icn_search_grey. Reading the state here recomposes
                    // this body when it changes.
                    Image(
                        painterResource(
                            if (highlightState.value as Boolean) R.drawable.icn_search
                            else R.drawable.icn_search_grey,
                            composer, 0
                        ),
                        null,
                        Modifier.then(cd.b_2.of("StandardSearchBox_osbwsH8\$lambda\$6\$1"))
                            .padding(horizontal = 12.dp),
                        null, null, 0.0f, null, composer, 440, 120
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val activity = c as OnboardingActivity
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1564140220, changed, -1,
                            "com.norralix.android.onboarding.OnboardingActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (OnboardingActivity.kt:78)"
                        )
                    }
                    val viewModelState = activity.viewModel.viewModelState
                        .collectAsStateWithLifecycle(null, null, null, composer, 0, 7)
                    val loginViewModelState = activity.viewModel.loginViewModelState
                        .collectAsStateWithLifecycle(null, null, null, composer, 0, 7)
                    val formsViewModelState = activity.viewModel.formsViewModelState
                        .collectAsStateWithLifecycle(null, null, null, composer, 0, 7)
                    // The overlay flag is created as false only on first composition; later passes
                    // get the same MutableState back from the slot.
                    var rememberedOverlay = composer.rememberedValue()
                    if (rememberedOverlay == Composer.Empty) {
                        rememberedOverlay = mutableStateOf(false)
                        composer.updateRememberedValue(rememberedOverlay)
                    }
                    val overlayVisible = rememberedOverlay as MutableState<Boolean>
                    val columnModifier = Modifier.then(cd.b_2.of("onCreate\$lambda\$0\$0\$0"))
                    // Measure policy, composite key hash, local map and materialized modifier are
                    // gathered before the node is opened, because the updater below writes all of
                    // them into it.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = currentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materializeModifier(columnModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val factory = nodeCompanion.Constructor
                    // Emitting a node requires an applier; with none present, invalidApplier is
                    // called before any node work.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // While inserting, a fresh node is built from the factory; otherwise the node
                    // already in that slot is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    NodeLocals.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap)
                    // The modifier is set after the composite key hash has been written through
                    // the same updater.
                    updater.set(
                        materializedModifier,
                        NodeKeyHash.setCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater)
                    )
                    // The fade overlay shows its fixed content only while overlayVisible is true.
                    AnimatedVisibilityVerticalFade(
                        overlayVisible.value,
                        OnboardingComposableSingletons.`lambda$331119040`,
                        null, false, composer, 48, 12
                    )
                    val onboardingState = viewModelState.value
                    val loginState = loginViewModelState.value
                    val formsState = formsViewModelState.value
                    // The three state values are read once here, so OnboardingUI sees a consistent
                    // set for this pass.
                    val content = rememberComposableLambda(
                        -696866713, true,
                        o0.e_2(activity, formsViewModelState, loginViewModelState, 4),
                        composer, 54
                    )
                    // The overlay callback is rebuilt when the activity instance changes or on
                    // first composition; otherwise the remembered one is reused.
                    val activityChanged = composer.changedInstance(activity)
                    var onOverlayChange = composer.rememberedValue()
                    if (activityChanged || onOverlayChange == Composer.Empty) {
                        onOverlayChange = androidx.compose.foundation.x_2(22, activity, overlayVisible)
                        composer.updateRememberedValue(onOverlayChange)
                    }
                    OnboardingUI(
                        onboardingState, loginState, formsState, content,
                        onOverlayChange as (Any?) -> Any?, composer, 3072
                    )
                    // Closes the node opened by startReusableNode; the overlay and OnboardingUI
                    // emitted in between become its children.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val node = c as x.i1_2
                val firstValue = first as Float
                val secondValue = second as Float
                // launch returns right away, so this branch returns true before the coroutine
                // using the two floats has run.
                node.coroutineScope.launch(block = x.n1_2(node, firstValue, secondValue, null))
                true
            }
            12 -> {
                val activity = c as TelnoRa
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1693411466, changed, -1,
                            "com.norralix.android.base.TelnoRa.onCreate.<anonymous>.<anonymous> (TelnoRa.kt:162)"
                        )
                    }
                    // viewModelLazy.value is read on each execution of this body, and its overlay
                    // flow is collected with the lifecycle so changes recompose this body.
                    val offlineOverlayState = activity.viewModelLazy.value.offlineOverlayUIState
                        .collectAsStateWithLifecycle(null, null, null, composer, 0, 7)
                    BaseTheme(
                        rememberComposableLambda(
                            -2122392765, true,
                            d0.k_2(9, activity, offlineOverlayState),
                            composer, 54
                        ),
                        composer, 6
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Any a outside 0 to 12 lands here, so such an instance must be built with a
                // ProductListActivity as c.
                val activity = c as ProductListActivity
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1845660586, changed, -1,
                            "com.norralix.android.shop.productlist.ProductListActivity.onCreate.<anonymous>.<anonymous> (ProductListActivity.kt:89)"
                        )
                    }
                    activity.Content(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
