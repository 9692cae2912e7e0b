/*
 * Packs five composable bodies into one three-argument function object, choosing the body by kind
 * and reading its inputs from two untyped capture slots. Callers pass a Composer as the second
 * argument; kinds 2 and above also read changed flags from the third, and kind 1 reads a Modifier
 * from the first. Each body follows the same remember pattern: read the composer's next slot, then
 * build and store a value when the slot is Composer.Empty or a key has changed, otherwise reuse
 * it. Because slots are read by position, the order of rememberedValue calls within a body must
 * stay fixed.
 */
package rewards.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.callbacks.LaunchActionLambda
import cd.TagModifier
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import app.homescreen.productcarousel.ProductCarouselContent
import app.homescreen.productcarousel.ProductCarouselModel.UiState
import views.composable.DialogBoxType
import views.composable.StandardDialogBox
import toolbar.OfflineOverlayBottomSheet

// Several composable lambda bodies share this class; kind selects which one runs.
class ComposeContentLambda(
    val kind: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the product carousel variant, putting onAction in firstCapture and uiState in
     * secondCapture, which is the order kind 2 reads them back.
     */
    constructor(uiState: UiState?, onAction: Function1<*, *>?) : this(2, onAction, uiState)

    /**
     * Returns Unit for kinds 0, 2, 3 and the fallback, but a Modifier for kind 1, so callers must
     * know which kind they built. A capture holding the wrong type for its kind fails its cast
     * with ClassCastException.
     */
    override fun invoke(anchor: Any?, movableContentOf: Any?, effectsParent: Any?): Any? = when (kind) {
        0 -> run {
            val onRetry = firstCapture as Function1<*, *>?
            val errorState = secondCapture as String?
            val currentComposer = movableContentOf as Composer
            // Draws an error dialog padded 16 dp horizontally and 12 dp vertically; its content is
            // a remembered composable lambda carrying onRetry and errorState.
            StandardDialogBox(
                modifier = Modifier
                    .then(TagModifier.of("RewardsJoinErrorDialogBox\$lambda\$0"))
                    .padding(16.dp, 12.dp),
                type = DialogBoxType.ERROR,
                content = rememberComposableLambda(
                    -1537675782,
                    true,
                    androidx.compose.foundation.layout.t_2(4, onRetry, errorState),
                    currentComposer,
                    54
                ) as Function2<Composer, Int, Unit>,
                currentComposer,
                438,
                0
            )
            Unit
        }

        1 -> run {
            val onStart = firstCapture as Function1<*, *>?
            val token = secondCapture as androidx.compose.foundation.interaction.MutableInteractionSource?
            val modifier = anchor as Modifier?
            val currentComposer = movableContentOf as Composer
            modifier?.then(TagModifier.of("tapPressTextFieldModifier\$lambda\$0"))
            // Every slot read below sits inside this replace group, and the endReplaceGroup before
            // returning must stay paired with it.
            currentComposer.startReplaceGroup(-102778667)
            // The coroutine scope is created only on the first composition, when the slot is
            // Composer.Empty, and reused afterwards.
            val coroutineScope = currentComposer.rememberedValue().let {
                if (it === Composer.Empty) {
                    val created = createCompositionCoroutineScope(
                        EmptyCoroutineContext,
                        currentComposer
                    )
                    currentComposer.updateRememberedValue(created)
                    created
                } else {
                    it
                }
            } as CoroutineScope
            // Holds the press state, starting at null; the same instance goes to both the effect
            // and the pointer handler, so they share one value.
            val pressed = currentComposer.rememberedValue().let {
                if (it === Composer.Empty) {
                    val created = mutableStateOf<Any?>(null)
                    currentComposer.updateRememberedValue(created)
                    created
                } else {
                    it
                }
            } as MutableState<Any?>
            // Lets the handler reach the latest onStart through one stable State object, so a new
            // callback alone does not rebuild the handler.
            val currentOnStart = rememberUpdatedState(onStart, currentComposer, 0)
            // When the token changes, the effect body is rebuilt, and DisposableEffect, keyed on
            // token, disposes the old effect before running the new one.
            val changed = currentComposer.changed(token)
            val rememberedValue = currentComposer.rememberedValue().let {
                if (changed || it === Composer.Empty) {
                    val created = androidx.compose.foundation.x_2(7, pressed, token)
                    currentComposer.updateRememberedValue(created)
                    created
                } else {
                    it
                }
            }
            DisposableEffect(
                token,
                rememberedValue as (DisposableEffectScope) -> DisposableEffectResult,
                currentComposer,
                0
            )
            val modifier2 = Modifier.then(TagModifier.of("tapPressTextFieldModifier\$lambda\$0"))
            // Uses or rather than ||, so all three changed checks run and each records its slot
            // even when an earlier one is already true.
            val handlerChanged = currentComposer.changedInstance(coroutineScope) or
                    currentComposer.changed(token) or
                    currentComposer.changed(currentOnStart)
            val handler = currentComposer.rememberedValue().let {
                if (handlerChanged || it === Composer.Empty) {
                    val created = j0.l2_2.a(coroutineScope, pressed, token, currentOnStart)
                    currentComposer.updateRememberedValue(created)
                    created
                } else {
                    it
                }
            }
            // Keyed on token, so pointer input handling restarts only when the token changes.
            val pointerInput = modifier2.pointerInput(
                token,
                handler as PointerInputEventHandler
            )
            currentComposer.endReplaceGroup()
            pointerInput
        }

        2 -> run {
            val uiState = secondCapture as UiState?
            val onAction = firstCapture as Function1<*, *>?
            val currentComposer = movableContentOf as Composer
            val changedFlags = effectsParent as Int
            // The masked bits equal 16 only when the flags report no changed inputs. For example,
            // flags of 16 give 16 and 0x11 = 16, so the first argument is false and the composer
            // may skip to the group end instead of recomposing.
            if (currentComposer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                ProductCarouselContent(
                    uiState = uiState,
                    onAction = onAction,
                    currentComposer,
                    0
                )
            } else {
                currentComposer.skipToGroupEnd()
            }
            Unit
        }

        3 -> run {
            val offActions = firstCapture as Function1<w.g_2, Unit>
            val builderHolderState = secondCapture as w.c_2?
            val currentComposer = movableContentOf as Composer
            val changedFlags = effectsParent as Int
            if (currentComposer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                // The menu scope is built once and kept across recompositions. On every executing
                // pass it is cleared, refilled by offActions, then rendered with
                // builderHolderState.
                val menuScope = currentComposer.rememberedValue().let {
                    if (it === Composer.Empty) {
                        val created = w.g_2(w.b_2.a.`getLambda$_1571120048$foundation`())
                        currentComposer.updateRememberedValue(created)
                        created
                    } else {
                        it
                    }
                } as w.g_2
                menuScope.`clear$foundation`()
                offActions(menuScope)
                menuScope.`Content$foundation`(builderHolderState, currentComposer, 0)
            } else {
                currentComposer.skipToGroupEnd()
            }
            Unit
        }

        else -> run {
            // Any kind other than 0 to 3 lands here, so this body treats firstCapture as a
            // CoroutineScope and secondCapture as a bottom sheet state.
            val item = firstCapture as CoroutineScope?
            val writer = secondCapture as androidx.compose.material.ModalBottomSheetState?
            val currentComposer = movableContentOf as Composer
            val changedFlags = effectsParent as Int
            if (currentComposer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                val changed = currentComposer.changedInstance(item) or
                        currentComposer.changedInstance(writer)
                // The action is rebuilt only when the scope or sheet state instance changes, so
                // OfflineOverlayBottomSheet otherwise receives the same callback object.
                val rememberedValue = currentComposer.rememberedValue().let {
                    if (changed || it === Composer.Empty) {
                        LaunchActionLambda(
                            item,
                            writer,
                            4
                        ).also {
                            currentComposer.updateRememberedValue(it)
                        }
                    } else {
                        it
                    }
                }
                OfflineOverlayBottomSheet(
                    rememberedValue as () -> Unit,
                    currentComposer,
                    0
                )
            } else {
                currentComposer.skipToGroupEnd()
            }
            Unit
        }
    }
}
