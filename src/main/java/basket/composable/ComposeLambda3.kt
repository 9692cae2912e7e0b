/*
 * Runs the body of one of seven composable lambdas, chosen by the case index fixed at
 * construction, whenever the compose runtime calls the function object with a receiver, a composer
 * and the changed flags. Most cases draw UI: a notice dialog box, a call to an inner text field, a
 * faint gradient strip, a 12dp spacer, or a padded column holding the offline header and a centred
 * message. One case instead returns an animation spec for a menu transition. Each body is wrapped
 * in trace start and end calls that fire only while a trace is in progress, and some bodies first
 * ask the composer whether they may skip.
 */
package basket.composable

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import views.composable.DialogBoxType
import views.composable.StandardDialogBox
import layoutsetup.LayoutSetup
import nodesetup.NodeSetup
import offline.OfflineOverlayHeader
import settings.compose.rememberSettingString
import app.ui.ComposeTag
import taggedlayout.TaggedModifiers
import app.theme.AppTypography.getSText14
import app.theme.getTypography

/**
 * Composable lambda bodies selected by [caseIndex]. Arguments arrive in compiled form:
 * receiver, composer and changed flags.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda3(val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts the composer and flags from the second and third arguments, and only the
     * text field and animation branches read the first. Every branch except the animation one
     * returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (isTraceInProgress()) {
                    traceEventStart(
                        613429584, changed, -1,
                        "com.norralix.android.basket.composable.ComposableSingletons\$BasketOrderSummaryUIKt.lambda\$613429584.<anonymous> (BasketOrderSummaryUI.kt:214)",
                    )
                }
                val tag = ComposeTag.of("lambda_613429584\$lambda\$0")
                // No skip check comes first, so this dialog box is emitted on every call; its
                // content is the shared lambda in slot three, and 438 is the fixed changed mask
                // passed down.
                StandardDialogBox(
                    Modifier.then(tag).padding(bottom = 8.dp),
                    DialogBoxType.NOTICE,
                    ComposableSingletons.lambdaSlot3 as Function2<Composer, Int, Unit>,
                    composer, 438, 0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                return Unit
            }

            1 -> {
                val innerTextField = p1 as Function2<Composer, Int, Unit>
                val composer = p2 as Composer
                var changed = p3 as Int
                // The low flag bits describe the argument; when none of the bits in 6 are set, the
                // composer is asked whether the instance differs, which adds 4 for changed or 2
                // for same.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changedInstance(innerTextField)) 4 else 2)
                }
                // Worked example: flags 16 with the same instance become 18, and 18 and 0x13 is
                // 18, so the body may be skipped; flags 0 become 2, which is not 18, so it runs.
                // The low bit is passed on as the force flag.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            759698998, changed, -1,
                            "androidx.compose.foundation.text.ComposableSingletons\$BasicTextFieldKt.lambda\$759698998.<anonymous> (BasicTextField.kt:775)",
                        )
                    }
                    // Only the argument's bits (mask 0xe) are forwarded, so the inner field learns
                    // whether it changed and nothing else.
                    innerTextField.invoke(composer, changed and 0xe)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping jumps to the group end so the composer stays aligned with the
                    // groups recorded on the last run.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (isTraceInProgress()) {
                    traceEventStart(
                        -357536783, changed, -1,
                        "com.norralix.android.shop.productdetails.composable.ComposableSingletons\$ProductDetailsUIKt.lambda\$-357536783.<anonymous> (ProductDetailsUI.kt:175)",
                    )
                }
                // A 16dp strip filled by a vertical gradient from transparent to the black
                // background colour, drawn at 3% opacity.
                Box(
                    TaggedModifiers.fillTagged("lambda__357536783\$lambda\$0", Modifier, 0.0f, 1, null)
                        .height(16.dp)
                        .alpha(0.03f)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, colorResource(R.color.background_black, composer, 0)),
                            ),
                        ),
                    composer, 0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                return Unit
            }

            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // This check masks only bit 0 and bit 4 (0x11), so the body is skipped when bit 4
                // is set and the force bit is clear.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1813413301, changed, -1,
                            "com.norralix.android.views.composable.ComposableSingletons\$StandardTextValueFieldKt.lambda\$-1813413301.<anonymous> (StandardTextValueField.kt:143)",
                        )
                    }
                    val tag = ComposeTag.of("lambda__1813413301\$lambda\$0")
                    Spacer(Modifier.then(tag).height(12.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                // Menu enter/exit animation spec.
                val segment = p1 as Transition.Segment<Boolean>
                val composer = p2 as Composer
                val changed = p3 as Int
                composer.startReplaceGroup(445475263)
                if (isTraceInProgress()) {
                    traceEventStart(
                        445475263, changed, -1,
                        "androidx.compose.material.DropdownMenuContent.<anonymous> (Menu.kt:162)",
                    )
                }
                // isTransitioningTo is true only for the segment going from false to true, so
                // opening uses a 120ms ease; any other segment gets tween(1, 74), a 1ms run after
                // a 74ms delay.
                val spec = if (with(segment) { false isTransitioningTo true }) {
                    tween<Float>(durationMillis = 120, easing = LinearOutSlowInEasing)
                } else {
                    tween<Float>(1, 74)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                // The replace group opened above is closed before the spec is returned, keeping
                // the composer's groups balanced.
                composer.endReplaceGroup()
                return spec
            }

            5 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2122996730, changed, -1,
                            "com.norralix.android.base.composable.ComposableSingletons\$OfflineOverlayKt.lambda\$-2122996730.<anonymous> (OfflineOverlay.kt:220)",
                        )
                    }
                    // Worked values: 32dp start and end padding, 16dp top, 80dp bottom, and 16dp
                    // spacing between children, all aligned to the start.
                    val outerPadding = 32
                    val start = outerPadding.dp
                    val end = outerPadding.dp
                    val spacing = 16
                    val top = spacing.dp
                    val bottom = 80.dp
                    val modifier = Modifier
                    val columnModifier = modifier.padding(start, top, end, bottom)
                    val measurePolicy = columnMeasurePolicy(
                        Arrangement.spacedBy(spacing.dp),
                        Alignment.Start,
                        composer, 6,
                    )
                    // The key hash, local map and materialized modifier are read before the node
                    // is started, since they are applied to it through the updater below.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(columnModifier)
                    val factory = ComposeUiNode
                    val constructor = factory.Constructor
                    // The layout node can only be attached through an Applier; anything else
                    // aborts through invalidApplier.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // On first composition a new node is built from the constructor; on later
                    // passes the existing node is reused. Either way it is closed by endNode after
                    // the children.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    // The measure policy and locals go in first, and the modifier is set last
                    // through the block NodeSetup returns after taking the key hash.
                    LayoutSetup.setMeasurePolicyAndLocals(factory, updater, measurePolicy, updater, localMap)
                    updater.set(materialized, NodeSetup.setCompositeKeyHash(factory, updater, compositeKeyHash, updater))
                    // The children are the offline header and the message read from the settings
                    // key, shown centred with 10dp of horizontal padding in the SText14 style from
                    // the typography.
                    OfflineOverlayHeader(composer, 0)
                    val message = rememberSettingString(
                        "OfflineOverlayKeyholderBottomsheetMessage", null, null, null, composer, 6, 14,
                    )
                    val textModifier = modifier.then(ComposeTag.of("lambda__2122996730\$lambda\$0"))
                        .padding(horizontal = 10.dp)
                    val style = getSText14(getTypography(), composer, 6)
                    Text(
                        message, textModifier, 0L, 0L, null, null, null, 0L, null,
                        TextAlign.Center, 0L, 0, false, 0, 0, null, style, composer,
                        48, 0, 65020,
                    )
                    // Closes the node opened by startReusableNode; the header and text between the
                    // two calls become its children.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Draws the same faint gradient strip as case 2, differing only in its tag and
                // trace key; this branch also runs for any index above 5.
                val composer = p2 as Composer
                val changed = p3 as Int
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2131992505, changed, -1,
                        "com.norralix.android.shop.productlist.composable.ComposableSingletons\$ProductListFilterBottomSheetContentKt.lambda\$-2131992505.<anonymous> (ProductListFilterBottomSheetContent.kt:143)",
                    )
                }
                Box(
                    TaggedModifiers.fillTagged("lambda__2131992505\$lambda\$0", Modifier, 0.0f, 1, null)
                        .height(16.dp)
                        .alpha(0.03f)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, colorResource(R.color.background_black, composer, 0)),
                            ),
                        ),
                    composer, 0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                return Unit
            }
        }
    }
}
