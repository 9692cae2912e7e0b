/*
 * Holds eight composable bodies in one Function3, chosen by caseIndex; each case casts firstArg
 * and secondArg to its own captured values. Compose calls invoke with a scope or modifier, the
 * Composer and the changed flags. Cases 0 to 5 run their body only when the skip test passes and
 * otherwise call skipToGroupEnd. Case 6 has no skip test. Each case keeps its callbacks in the
 * composer's remembered slots and rebuilds them when a key input changes. Cases 0 to 6 return
 * Unit. The last case returns the Modifier that magnifierCenter builds.
 */
package app.ui.lambdas

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.ActionLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.actions.PushPreferencesActions
import app.callbacks.CallbackLambda
import app.callbacks.ProfileFeedbackUIState
import app.compose.extensions.AppExtensionsKt
import androidx.compose.ui.platform.TestTagKt
import app.composables2.SearchUiKt
import app.cookies.CookiesUiState
import app.homescreen.modules.VideoBannerModuleKt
import app.homescreen.modules.VideoModuleViewModel
import app.theme.AppTypography
import basket.composable.MultiActionLambda
import com.norralix.android.basket.BasketActivity
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.QuickLink
import com.norralix.android.settings.SettingsActivity
import compositekey.CompositeKeyUpdater
import cookiemanagement.composable.CookieManagementUiKt
import kotlin.collections.CollectionsKt
import kotlinx.coroutines.CoroutineScope
import lambdas.FlowLambda
import layoutsetup.BooleanStringBuilder
import selection.AnimatedMagnifierEffect
import app.homescreen.modules.TextMode
import settings.composable.PaymentCardBottomSheetKt
import settings.compose.SettingsComposeKt
import settings.ui.SettingsActionHandler
import app.ui.ComposeTag
import views.composable.ButtonColor
import views.composable.IconButtonSmallKt
import views.composable.WebViewComposableKt

/**
 * Composable lambda bodies dispatched on [caseIndex].
 *
 * Cases:
 * 0 — HtmlBottomSheet content: ComposeWebView(html, callback) followed by a spacer
 * 1 — ProfileFeedbackReasons / FlowRowScope item content
 * 2 — QuickLinksModule / FlowRowScope item content
 * 3 — PaymentCardBottomSheet content
 * 4 — CookiesBottomSheet content
 * 5 — VideoBannerModule / HomescreenModuleContainer content
 * 6 — BottomSheetContentBackIcon / back IconButton inside AnimatedVisibility
 * 7 — animatedSelectionMagnifier Modifier lambda (SelectionMagnifier.kt)
 *
 * firstArg / secondArg carry the case-specific captured values.
 */
class ComposeContentLambda(
    private val caseIndex: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the scope or incoming Modifier, p2 is the Composer and p3 is the Int changed bitmask.
     * Every cast assumes the caller built this object with the caseIndex that matches the value
     * types. A wrong pairing fails with a ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (caseIndex) {
            // Builds a Column layout node by hand, with the web view and a 24dp spacer as its
            // children. p1 is never read here.
            0 -> {
                // HtmlBottomSheet: (Function0, Composer, Int) -> Unit
                val html = firstArg as String
                val activity = secondArg as BasketActivity
                val composer = p2 as Composer
                val changed = p3 as Int
                // The body runs when the masked flags do not report unchanged inputs, or when bit
                // 0 forces it. Otherwise the else branch skips the whole group.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-947651904, changed, -1, "com.norralix.android.basket.BasketActivity.HtmlBottomSheet.<anonymous> (BasketActivity.kt:310)")
                    }
                    // The same tag string is also put on the Spacer below, so both pieces of this
                    // sheet carry one tag.
                    val columnModifier = Modifier.then(ComposeTag.of("HtmlBottomSheet\$lambda\$2"))
                    val measurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.Start,
                        composer,
                        0,
                    )
                    // The composite key hash is read before the node starts and is stored on the
                    // node through setCompositeKeyHash below.
                    val key = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val composed = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    val factory = ComposeUiNode.Constructor
                    // A null applier means this code is not running inside a composition that can
                    // emit UI nodes, so it stops through invalidApplier before any node is
                    // created.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // The node is created only while the composer is inserting, meaning on first
                    // composition. On recomposition the existing node is reused through useNode.
                    // Every startReusableNode must be matched by the endNode further down.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.`constructor-impl`(composer)
                    // Sets the measure policy and the current composition locals on the node
                    // through the Updater, before the modifier is applied.
                    BooleanStringBuilder.setLayoutNodeValues(ComposeUiNode.Companion, nodeComposer, measurePolicy, nodeComposer, localMap)
                    // The materialized modifier is set as the last step, after the composite key
                    // hash update has been evaluated as an argument.
                    Updater.`set-impl`(
                        nodeComposer,
                        composed,
                        CompositeKeyUpdater.setCompositeKeyHash(ComposeUiNode.Companion, nodeComposer, key, nodeComposer),
                    )

                    // The callback given to the web view is remembered and keyed on the activity
                    // instance. Each composition reuses the same CallbackLambda until a different
                    // activity arrives, so ComposeWebView does not see a new lambda on every pass.
                    val changedInstance = composer.changedInstance(activity)
                    var nextSlot = composer.rememberedValue()
                    if (changedInstance || nextSlot == Composer.Empty) {
                        val value = CallbackLambda(activity, 2)
                        composer.updateRememberedValue(value)
                        nextSlot = value
                    }
                    // This call and the Spacer run between the node start and endNode, so they
                    // become children of the Column node.
                    WebViewComposableKt.ComposeWebView(html, nextSlot as Function1<Any?, Any?>, composer, 0)

                    SpacerKt.Spacer(
                        Modifier.then(ComposeTag.of("HtmlBottomSheet\$lambda\$2")).height(24.dp),
                        composer,
                        6,
                    )
                    // Closes the node opened by startReusableNode. If it were dropped, the
                    // composer's node and slot structure would no longer be balanced.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping keeps the previously emitted web view, spacer and remembered
                    // callback as they are.
                    composer.skipToGroupEnd()
                }
                // Returns Unit, which the Function3 contract needs in place of a void result.
                Unit
            }
            1 -> {
                // ProfileFeedbackReasons: (FlowRowScope, Composer, Int) -> Unit
                val uiState = firstArg as ProfileFeedbackUIState
                // secondArg receives the chosen reason string each time a chip is tapped.
                val onFeedbackReasonSelected = secondArg as (String) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                // Same skip test as case 0, and the FlowRowScope in p1 is not read.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-240132456, changed, -1, "com.norralix.android.profile.composable.ProfileFeedbackReasons.<anonymous> (ProfileFeedbackUI.kt:162)")
                    }
                    // Emits one chip per reason in list order. An empty feedbackReasons list emits
                    // nothing, and only the trace calls run.
                    for (item in uiState.feedbackReasons) {
                        // For example, if selectedReasons holds "Too slow", the "Too slow" chip
                        // gets the yellow background and every other chip gets light grey.
                        val isSelected = uiState.selectedReasons.contains(item)
                        val taggedModifier = Modifier.then(ComposeTag.of("ProfileFeedbackReasons\$lambda\$2"))
                        val checkboxRole = Role.Checkbox
                        // Remembered slots inside the loop are used in call order, so each item
                        // keeps its own click lambda. The lambda is rebuilt when the callback or
                        // that item's string changes. A duplicate string shares the same key
                        // values but still uses its own slot.
                        val changedInstance = composer.changed(onFeedbackReasonSelected) or composer.changed(item)
                        var nextSlot = composer.rememberedValue()
                        if (changedInstance || nextSlot == Composer.Empty) {
                            // Captures the callback and this item, so the click reports exactly
                            // the reason shown on this chip.
                            val value = PushPreferencesActions(3, onFeedbackReasonSelected, item)
                            composer.updateRememberedValue(value)
                            nextSlot = value
                        }
                        // The selectable is applied before clip, and clip comes before background,
                        // so the fill is drawn with 24dp rounded corners. The color is picked
                        // again on every composition from isSelected.
                        val modifier = AppExtensionsKt.noRippleSelectable(
                            taggedModifier,
                            selected = isSelected,
                            role = checkboxRole,
                            onClick = nextSlot as () -> Unit,
                        ).clip(RoundedCornerShape(24.dp)).background(
                            ColorResources_androidKt.colorResource(
                                if (isSelected) com.norralix.android.R.color.norralix_yellow
                                else com.norralix.android.R.color.button_background_light_grey,
                                composer,
                                0,
                            ),
                        )
                        // The chip text has 12dp of horizontal and 2dp of vertical padding inside
                        // the colored shape. The test tag is added outermost on that modifier.
                        val vertical = 2.dp
                        TextKt.Text(
                            text = item,
                            modifier = TestTagKt.testTagModifier(modifier.padding(12.dp, vertical), "PROFILE_FEEDBACK_REASON_ITEM"),
                            color = 0L,
                            fontSize = 0L,
                            fontStyle = null,
                            fontWeight = null,
                            fontFamily = null,
                            letterSpacing = 0L,
                            textDecoration = null,
                            textAlign = null,
                            lineHeight = 0L,
                            overflow = 0,
                            softWrap = false,
                            maxLines = 0,
                            minLines = 0,
                            onTextLayout = null,
                            style = AppTypography.getSText14(AppTypography.getTypography(), composer, 6),
                            composer,
                            0,
                            0,
                            65532,
                        )
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                // QuickLinksModule: (FlowRowScope, Composer, Int) -> Unit
                val quickLink = firstArg as QuickLink
                val onLinkClicked = secondArg as (FeatureLink) -> Unit
                // This case reads the FlowRowScope from p1, so it has to work out the scope's
                // change bits itself.
                val flowRowScope = p1 as FlowRowScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the caller left the scope's two bits unset, 0x4 is filled in if the
                // composer sees a changed scope and 0x2 if it does not. The skip test then uses
                // those bits.
                if ((changed and 0x6) == 0) {
                    changed = changed or if (composer.changed(flowRowScope)) 0x4 else 0x2
                }
                // This test uses the 0x13 mask because the scope bits now count toward deciding
                // whether to skip.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-742419816, changed, -1, "com.norralix.android.search.composable.QuickLinksModule.<anonymous>.<anonymous> (SearchUI.kt:289)")
                    }
                    // The cells are wrapped in their own replace group, so a change in the number
                    // of links replaces this group as a whole.
                    composer.startReplaceGroup(-500870837)
                    var index = 0
                    for (obj in quickLink.links) {
                        // The index is an Int. If it wraps to a negative value after overflow,
                        // throwIndexOverflow stops the loop instead of passing a negative position
                        // to a cell.
                        val i = index + 1
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow()
                        }
                        // Each cell receives its zero-based index and the shared click callback.
                        // Masking with 0xe passes on only the scope's change bits from this
                        // lambda's flags.
                        SearchUiKt.quickLinkCell(flowRowScope, obj as FeatureLink, onLinkClicked, index, composer, changed and 0xe)
                        index = i
                    }
                    composer.endReplaceGroup()
                    // When the link count is odd, a spacer with weight 1 sits next to the last
                    // cell. For example, 5 links give five cells plus one spacer, while 4 links
                    // give no spacer.
                    if (quickLink.links.size % 2 != 0) {
                        composer.startReplaceGroup(-500862585)
                        SpacerKt.Spacer(
                            with(flowRowScope) {
                                Modifier.then(ComposeTag.of("QuickLinksModule\$lambda\$2\$2")).weight(1.0f)
                            },
                            composer,
                            0,
                        )
                    } else {
                        // The even case opens an empty group with a different key. Because of
                        // this, switching between odd and even counts swaps groups rather than
                        // moving slots around.
                        composer.startReplaceGroup(1653174218)
                    }
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                // PaymentCardBottomSheet content: (Function0, Composer, Int) -> Unit
                val allowedCardTypes = firstArg as Set<String>
                val activity = secondArg as SettingsActivity
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-512360213, changed, -1, "com.norralix.android.settings.SettingsActivity.PaymentCardBottomSheet.<anonymous> (SettingsActivity.kt:286)")
                    }
                    // The result callback is remembered and keyed on the activity instance. It is
                    // rebuilt only when a different activity instance is captured.
                    val changedInstance = composer.changedInstance(activity)
                    var nextSlot = composer.rememberedValue()
                    if (changedInstance || nextSlot == Composer.Empty) {
                        val value = ActionLambda(activity, 13)
                        composer.updateRememberedValue(value)
                        nextSlot = value
                    }
                    // The sheet content gets the allowed types and the remembered callback. Any
                    // handling of the card result happens inside that callback.
                    PaymentCardBottomSheetKt.PaymentCardBottomSheetContent(allowedCardTypes, nextSlot as Function1<Any?, Any?>, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                // CookiesBottomSheet content: (Function0, Composer, Int) -> Unit
                val activity = firstArg as SettingsActivity
                // The cookie state is captured as a State and read inside this body, not when the
                // lambda is built.
                val cookiesState = secondArg as State<CookiesUiState>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1929417840, changed, -1, "com.norralix.android.settings.SettingsActivity.CookiesBottomSheet.<anonymous> (SettingsActivity.kt:370)")
                    }
                    // Reading value during composition subscribes this scope, so a new
                    // CookiesUiState recomposes the sheet with the latest categories.
                    val cookies = cookiesState.value
                    val changedInstance2 = composer.changedInstance(activity)
                    var nextSlot2 = composer.rememberedValue()
                    if (changedInstance2 || nextSlot2 == Composer.Empty) {
                        // The handler is remembered and keyed only on the activity, so a change in
                        // cookie state does not rebuild it.
                        val value2 = SettingsActionHandler(activity, 1)
                        composer.updateRememberedValue(value2)
                        nextSlot2 = value2
                    }
                    CookieManagementUiKt.CookieCategoryBottomSheet(cookies, nextSlot2 as Function1<Any?, Any?>, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                // VideoBannerModule: (HomescreenModuleContainer scope, Composer, Int) -> Unit
                val videoState = firstArg as VideoModuleViewModel.UiState
                // This function is passed straight to VideoPlayer without being remembered here,
                // so its identity depends on the caller.
                val videoModule = secondArg as Function1<Any?, Any?>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(644006579, changed, -1, "com.norralix.android.homescreen.modules.VideoBannerModule.<anonymous>.<anonymous> (VideoBannerModule.kt:89)")
                    }
                    // Only the player is emitted, and the container scope in p1 is not used.
                    VideoBannerModuleKt.VideoPlayer(videoState, videoModule, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                // BottomSheetContentBackIcon: (AnimatedVisibilityScope, Composer, Int) -> Unit
                val onBackClicked = firstArg as Function1<Any?, Any?>
                // The coroutine scope is captured so the back action can run work in it.
                val bottomSheetScope = secondArg as CoroutineScope
                val composer = p2 as Composer
                val intValue3 = p3 as Int
                // This case has no skip test, so the button is emitted on every invocation.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2112391625, intValue3, -1, "com.norralix.android.views.bottomSheets.composable.BottomSheetContentBackIcon.<anonymous>.<anonymous> (BottomSheetContent.kt:212)")
                }
                val contentPadding = PaddingKt.PaddingValues(8.dp)
                val color = ButtonColor.GREY
                // The accessibility label comes from the settings string under the key
                // "A11yBottomSheetBackIcon" and is used as the icon button's content description.
                val name = SettingsComposeKt.rememberSettingString(
                    "A11yBottomSheetBackIcon",
                    null,
                    null,
                    null,
                    composer,
                    6,
                    14,
                )
                // The click lambda is rebuilt when either the back callback or the coroutine scope
                // instance changes. Otherwise the remembered one is reused.
                val changedInstance3 = composer.changed(onBackClicked) or composer.changedInstance(bottomSheetScope)
                var nextSlot3 = composer.rememberedValue()
                if (changedInstance3 || nextSlot3 == Composer.Empty) {
                    val value3 = MultiActionLambda(18, onBackClicked, bottomSheetScope)
                    composer.updateRememberedValue(value3)
                    nextSlot3 = value3
                }
                // Draws the small grey back button with 8dp padding, the remembered label and the
                // remembered click action.
                IconButtonSmallKt.IconButtonSmall(
                    com.norralix.android.R.drawable.icn_bottomsheet_back,
                    contentPadding,
                    color,
                    name,
                    null,
                    nextSlot3 as Function0<Any?>,
                    composer,
                    432,
                    16,
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                Unit
            }
            else -> {
                // animatedSelectionMagnifier Modifier factory: (Modifier, Composer, Int) -> Modifier
                val sourceCenter = firstArg as () -> Offset
                val magnifierCenter = secondArg as Function1<Any?, Any?>
                // The incoming Modifier may be null. The returned modifier comes only from
                // magnifierCenter, not from this value.
                val modifier = p1 as Modifier?
                val composer = p2 as Composer
                val changed = p3 as Int
                if (modifier != null) {
                    modifier.then(ComposeTag.of("animatedSelectionMagnifier\$lambda\$0"))
                }
                // The whole factory runs inside one replace group, which is closed by
                // endReplaceGroup just before the return.
                composer.startReplaceGroup(759876635)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(759876635, changed, -1, "androidx.compose.foundation.text.selection.animatedSelectionMagnifier.<anonymous> (SelectionMagnifier.kt:64)")
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1589795249, 0, -1, "androidx.compose.foundation.text.selection.rememberAnimatedMagnifierPosition (SelectionMagnifier.kt:73)")
                }
                // The derived state is remembered with no keys, so it is created on first
                // composition and then reused.
                var nextSlotA = composer.rememberedValue()
                if (nextSlotA == Composer.Empty) {
                    val value5 = SnapshotStateKt.derivedStateOf(sourceCenter)
                    composer.updateRememberedValue(value5)
                    nextSlotA = value5
                }
                val sourceState = nextSlotA as State<Offset>
                // The Animatable starts at the derived position as it is on first composition. It
                // uses the Offset converter and visibility threshold taken from TextMode.
                var nextSlotB = composer.rememberedValue()
                if (nextSlotB == Composer.Empty) {
                    val value6 = Animatable(sourceState.value, TextMode.offsetConverter, TextMode.visibilityThreshold)
                    composer.updateRememberedValue(value6)
                    nextSlotB = value6
                }
                val animatable = nextSlotB as Animatable<Offset, AnimationVector2D>
                val unit = Unit
                // The effect function is keyed on the animatable instance. The LaunchedEffect
                // itself is keyed on Unit, so it starts once when this enters composition and is
                // not restarted when the remembered effect lambda is rebuilt.
                val changedInstance4 = composer.changedInstance(animatable)
                val nextSlotC = composer.rememberedValue()
                if (changedInstance4 || nextSlotC == Composer.Empty) {
                    val value7 = AnimatedMagnifierEffect(sourceState, animatable, null)
                    composer.updateRememberedValue(value7)
                    EffectsKt.LaunchedEffect(unit, value7, composer, 6)
                } else {
                    EffectsKt.LaunchedEffect(unit, nextSlotC as Function2<Any?, Any?, Any?>, composer, 6)
                }
                // asState exposes the animatable's current value as read-only State, which
                // recomposes readers as the animation moves.
                val asState = animatable.asState()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The wrapper is rebuilt when the State object changes. magnifierCenter receives
                // it as a zero-argument function, which lets the position be read lazily.
                val changedInstance5 = composer.changed(asState)
                var nextSlot5 = composer.rememberedValue()
                if (changedInstance5 || nextSlot5 == Composer.Empty) {
                    val value8 = FlowLambda(asState, 1)
                    composer.updateRememberedValue(value8)
                    nextSlot5 = value8
                }
                // Closes the inner trace that rememberAnimatedMagnifierPosition opened. A second
                // traceEventEnd is needed for the outer one.
                val magnifierModifier = magnifierCenter.invoke(nextSlot5 as Function0<Any?>) as Modifier
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The group must be closed before returning. The returned Modifier is this case's
                // result, where every other case returns Unit.
                composer.endReplaceGroup()
                magnifierModifier
            }
        }
    }
}
