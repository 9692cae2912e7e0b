/*
 * Runs one of five bodies selected by kind, using three captured values plus the two call
 * arguments, so that one class can stand in for several lambdas. Kinds 0, 1 and 3, and any other
 * value, treat the arguments as a Composer and a change mask, and then either emit UI or skip to
 * the group end. Kind 2 instead treats the first argument as a Float and launches a coroutine.
 * Each composable branch keeps its callback object in the composer's remembered slot, so the same
 * instance is reused across recompositions until a watched input changes. invoke returns Unit on
 * every path.
 */
package app.ui.compose

import addressform.FormViewModel
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import views.bottomSheets.composable.LoginFormsEventFunction
import com.norralix.android.account.login.LoginViewModel2
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.onboarding.OnboardingActivity
import com.norralix.android.onboarding.OnboardingActivity.FormsEventReference
import com.norralix.android.onboarding.OnboardingViewModel
import forms.composable.FormsLayout
import keyhash.KeyHashUpdates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import account.login.LoginError
import account.login.RegisterFormUI
import nodes.NodeUpdates
import profile.ui.SemanticsLambda
import r8.y_2
import s8.`w_2$c$a`
import tagging.ComposableTag
import app.compose.extensions.testTagModifier
import u.c1_2
import views.composable.StandardFormLabel

/**
 * Shared body for several lambdas; [kind] selects which one runs with the captured values.
 */
class ContentLambda(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Each branch casts the captured values to the types it expects, so pairing a kind with values
     * of other types throws ClassCastException at the first cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 wraps the content in captured3 in a single layout node and writes that
                // node's global position into the captured MutableState.
                var modifier = captured1 as Modifier?
                val positionCallback = captured2 as MutableState<LayoutCoordinates?>
                val androidContextMenuVisualsKt = captured3 as (Composer, Int) -> Unit
                val composer = first as Composer
                val changed = second as Int

                // A non-null modifier gets a tag element appended, and a null modifier is left
                // unchanged.
                if (modifier != null) {
                    modifier = modifier.then(ComposableTag.of("ProvidePlatformTextContextMenuToolbar\$lambda\$5"))
                }
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. For example, changed = 2 gives 2 and 3 = 2, so the earlier output may
                // be kept, while changed = 0 or 1 forces execution.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -291176396, changed, -1,
                            "androidx.compose.foundation.text.contextmenu.internal.ProvidePlatformTextContextMenuToolbar.<anonymous> (AndroidTextContextMenuToolbarProvider.android.kt:98)",
                        )
                    }
                    // On first composition this reads Composer.Empty, so the position callback is
                    // created and stored once. Later passes reuse the same instance, which keeps
                    // the onGloballyPositioned modifier equal between passes.
                    var onPositioned = composer.rememberedValue()
                    if (onPositioned === Composer.Empty) {
                        onPositioned = ProvidePlatformGlobalPositionCallback(positionCallback, 0)
                        composer.updateRememberedValue(onPositioned)
                    }
                    val positionedModifier = modifier!!.onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
                    // This is a box-style policy: children are placed at the top start, and the
                    // incoming minimum constraints are passed on to them.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(positionedModifier)
                    val factory = ComposeUiNode.Constructor
                    // If the composer has no applier, invalidApplier is called before any node is
                    // started.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // When the composer is inserting, a new ComposeUiNode is created; otherwise
                    // the node already at this slot is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    // The measure policy and current composition locals are applied through the
                    // updater first, and then the composite key hash and the materialized modifier
                    // are set on the same node.
                    NodeUpdates.setMeasurePolicyAndLocals(ComposeUiNode, updater, measurePolicy, updater, localMap)
                    updater.set(
                        materialized,
                        KeyHashUpdates.setKeyHashAndGetModifierSetter(ComposeUiNode, updater, compositeKeyHash, updater),
                    )
                    // The children are emitted between startReusableNode and endNode, so whatever
                    // captured3 composes becomes this node's content; it is passed 0 as its change
                    // mask.
                    androidContextMenuVisualsKt.invoke(composer, 0)
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping leaves this group's slots untouched, which keeps the earlier node
                    // and remembered callback in place.
                    composer.skipToGroupEnd()
                }
            }

            // Kind 1 draws a labelled form text with a semantics description and an error
            // highlight.
            1 -> {
                val lambda = captured1 as String
                val semanticsText = captured2 as String
                val errorState = captured3 as LoginError
                val composer = first as Composer
                val changed = second as Int

                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1972554926, changed, -1,
                            "com.norralix.android.account.login.composable.FormFields.<anonymous> (LoginScreen.kt:111)",
                        )
                    }
                    val tag = ComposableTag.of("FormFields\$lambda\$0")
                    val paddedModifier = Modifier.then(tag).padding(bottom = 4.dp)
                    // The semantics lambda is rebuilt only on first composition or when
                    // semanticsText differs, by equals, from the value in the previous
                    // composition.
                    val textChanged = composer.changed(semanticsText)
                    var properties = composer.rememberedValue()
                    if (textChanged || properties === Composer.Empty) {
                        properties = SemanticsLambda(semanticsText, 3)
                        composer.updateRememberedValue(properties)
                    }
                    // Error styling is on when errorState is INCORRECT or EMPTY, and off for every
                    // other LoginError value.
                    StandardFormLabel(
                        lambda,
                        paddedModifier
                            .semantics(properties = properties as SemanticsPropertyReceiver.() -> Unit)
                            .testTagModifier("LOGIN_PASSWORD_LABEL"),
                        errorState == LoginError.INCORRECT || errorState == LoginError.EMPTY,
                        false,
                        null,
                        0,
                        null,
                        composer,
                        0,
                        120,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Kind 2 is not composable. The first argument is the drag delta as a Float, the
            // second is ignored, and the work runs in a new coroutine on the captured scope, so
            // invoke returns before that work finishes.
            2 -> {
                val coroutineScope = captured1 as CoroutineScope
                val acceptDrag = captured2 as c1_2
                val previousOrigin = captured3 as y_2
                val delta = first as Float
                coroutineScope.launch(
                    block = `w_2$c$a`(delta, acceptDrag, previousOrigin, null) as suspend CoroutineScope.() -> Unit,
                )
            }

            // Kind 3 renders FormsLayout from the current form state and routes its events to
            // onFormsEvent on the captured LoginViewModel2.
            3 -> {
                val viewModel2 = captured1 as LoginViewModel2
                val formsModel = captured2 as State<FormViewModel.FormsViewModelState>
                val registerFormUI = captured3 as State<LoginViewModelState>
                val composer = first as Composer
                val changed = second as Int

                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1090243319, changed, -1,
                            "com.norralix.android.views.bottomSheets.composable.LoginBottomSheet.<anonymous>.<anonymous> (LoginBottomSheet.kt:66)",
                        )
                    }
                    // Reading value during composition subscribes this scope to formsModel, so a
                    // new form state triggers recomposition.
                    val value = formsModel.value
                    // changedInstance compares by reference, so any new LoginViewModel2 object,
                    // even an equal one, gets a fresh event reference; otherwise the stored
                    // reference is reused.
                    val changedInstance = composer.changedInstance(viewModel2)
                    var onFormsEvent = composer.rememberedValue()
                    if (changedInstance || onFormsEvent === Composer.Empty) {
                        val reference = LoginFormsEventFunction(
                            1,
                            viewModel2,
                            LoginViewModel2::class.java,
                            "onFormsEvent",
                            "onFormsEvent(Lcom/norralix/android/forms/FormsViewModel\$FormsEvent;)V",
                            0,
                        )
                        composer.updateRememberedValue(reference)
                        onFormsEvent = reference
                    }
                    // RegisterFormUI is built anew on each execution from the latest form state
                    // and the email held in registerFormUI, so this scope also reads both states.
                    FormsLayout(
                        value,
                        onFormsEvent as (Any?) -> Unit,
                        null,
                        RegisterFormUI(formsModel.value, registerFormUI.value.email),
                        composer,
                        0,
                        4,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Every kind other than 0 to 3 lands here. The layout matches kind 3, but the
                // event target comes from the captured OnboardingActivity.
                val onboardingActivity = captured1 as OnboardingActivity
                val formState = captured2 as State<FormViewModel.FormsViewModelState>
                val loginViewModelState = captured3 as State<LoginViewModelState>
                val composer = first as Composer
                val changed = second as Int

                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -696866713, changed, -1,
                            "com.norralix.android.onboarding.OnboardingActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OnboardingActivity.kt:92)",
                        )
                    }
                    val value = formState.value
                    // The event reference binds to whatever getActivity() returns, declared as
                    // OnboardingViewModel, and a different instance from that call replaces the
                    // remembered reference.
                    val activity = onboardingActivity.getActivity()
                    val changedInstance = composer.changedInstance(activity)
                    var onFormsEvent = composer.rememberedValue()
                    if (changedInstance || onFormsEvent === Composer.Empty) {
                        onFormsEvent = FormsEventReference(
                            1,
                            activity,
                            OnboardingViewModel::class.java,
                            "onFormsEvent",
                            "onFormsEvent(Lcom/norralix/android/forms/FormsViewModel\$FormsEvent;)V",
                            0,
                        )
                        composer.updateRememberedValue(onFormsEvent)
                    }
                    FormsLayout(
                        value,
                        onFormsEvent as (Any?) -> Unit,
                        null,
                        RegisterFormUI(formState.value, loginViewModelState.value.email),
                        composer,
                        0,
                        4,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // All five branches reach this line unless a cast throws, so callers receive Unit whatever
        // kind ran.
        return Unit
    }
}
