/*
 * Runs the bodies of shared composable lambdas, with the kind fixed at construction picking one of
 * six branches; kinds 0 to 4 have their own branch and every other value falls to the context-menu
 * divider. Each call takes the Composer as its second argument and the changed flags as its third,
 * while only kind 2 and the fallback read the first argument. Every branch asks
 * composer.shouldExecute whether to run, brackets its body with trace events only while a trace is
 * in progress, and otherwise calls skipToGroupEnd.
 */
package app.ui.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import basket.composable.BasketGiftOptionsUI
import taggedlayout.TaggedModifiers
import app.ui.ModifierTag

// Bodies of the shared composable lambdas, selected by kind
class ComposableLambdaDispatcher(val kind: Int) : (Any?, Any?, Any?) -> Unit {
    /**
     * Arguments arrive untyped and each branch casts them itself, so a kind paired with the wrong
     * argument types fails with a ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // The first argument to shouldExecute comes from the flags: changed = 16 gives 16
                // and 0x11 = 16, so it is false with low bit 0, while changed = 1 gives 1, so it
                // is true with low bit 1.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The trace key is the same number BasketComposableSingletons uses as the
                        // key of its lambda instance.
                        traceEventStart(
                            -1262576730, changed, -1,
                            "com.norralix.android.basket.ComposableSingletons\$BasketActivityKt.lambda\$-1262576730.<anonymous> (BasketActivity.kt:280)"
                        )
                    }
                    // Kind 0 ignores the first argument and emits BasketGiftOptionsUI with flags
                    // 0.
                    BasketGiftOptionsUI(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps this group's earlier composition instead of running the body
                    // again.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1343053252, changed, -1,
                            "com.cyrolor.framework.nnhomescreens.compose.ComposableSingletons\$HomescreenKt.lambda\$-1343053252.<anonymous> (Homescreen.kt:85)"
                        )
                    }
                    // A 1 dp high Box whose modifier is tagged through TaggedModifiers with a
                    // fixed label, passed flags 6.
                    Box(
                        TaggedModifiers.tagged("lambda__1343053252\$lambda\$1", Modifier).height(1.dp),
                        composer,
                        6
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val innerTextField = p1 as (Composer, Int) -> Unit
                val composer = p2 as Composer
                var changed = p3 as Int
                // The change bits are filled in only when changed and 6 is 0: 4 is added if the
                // composer reports innerTextField as a different instance, 2 if not, so changed =
                // 16 becomes 20 or 18.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changedInstance(innerTextField)) 4 else 2
                }
                // With the filled flags, 18 and 0x13 is 18, giving false; 20 and 0x13 is 16,
                // giving true.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            444370233, changed, -1,
                            "androidx.compose.foundation.text.ComposableSingletons\$BasicTextFieldKt.lambda\$444370233.<anonymous> (BasicTextField.kt:976)"
                        )
                    }
                    // Only the bits in 0xe are forwarded, so 18 passes 2 and 20 passes 4 to the
                    // inner text field.
                    innerTextField.invoke(composer, changed and 0xe)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            538170686, changed, -1,
                            "com.norralix.android.views.composable.ComposableSingletons\$StandardTextFieldKt.lambda\$538170686.<anonymous> (StandardTextField.kt:166)"
                        )
                    }
                    val spacerTag = ModifierTag.of("lambda_538170686\$lambda\$0")
                    // A 12 dp high Spacer carrying a ModifierTag built from a fixed label.
                    Spacer(Modifier.then(spacerTag).height(12.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Kind 4 still runs the execute check and tracing even though nothing is emitted
            // between the trace events.
            4 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Empty content
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -481822306, changed, -1,
                            "com.norralix.android.views.composable.carousel.ComposableSingletons\$StandardProductCarouselKt.lambda\$-481822306.<anonymous> (StandardProductCarousel.kt:36)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every kind outside 0 to 4, including negative values, ends up here and needs
                // ContextMenuColors as the first argument.
                val colors = p1 as ContextMenuColors
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // Unlike kind 2, the colors are compared with composer.changed, which checks
                    // equality rather than instance identity; 4 is again added when they changed
                    // and 2 when not.
                    changed = changed or if (composer.changed(colors)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1455401925, changed, -1,
                            "androidx.compose.foundation.contextmenu.ComposableSingletons\$ContextMenuUiKt.lambda\$-1455401925.<anonymous> (ContextMenuUi.kt:305)"
                        )
                    }
                    val dividerTag = ModifierTag.of("lambda__1455401925\$lambda\$0")
                    // A full-width divider whose vertical padding and height come from
                    // ContextMenuSpec, with zero horizontal padding and colors.iconColor as
                    // background.
                    Box(
                        Modifier
                            .then(dividerTag)
                            .padding(horizontal = 0.dp, vertical = ContextMenuSpec.DividerVerticalPadding)
                            .fillMaxWidth()
                            .height(ContextMenuSpec.DividerHeight)
                            .background(colors.iconColor),
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
