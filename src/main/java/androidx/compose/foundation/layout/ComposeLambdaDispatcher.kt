/*
 * Runs one of many small lambda bodies through a single Function2, picked by slotId, with slot
 * holding the captured value. In most branches p1 is the Composer and p2 the changed flags, and
 * the body either draws screen content or skips its group. Other branches read p1 and p2 as a
 * size, constraints, a drag offset, card data or a target plus a flag. The return value is Unit
 * except in branches 0, 9 and 14. A caller must pair each slotId with the slot type that branch
 * casts to, or the cast fails at run time.
 */
package androidx.compose.foundation.layout

import actions.ActionLambda
import android.app.RemoteAction
import app.ui.lambdas.BasketUiState
import basket.ScreenLambda
import brands.atoz.BrandsAToZViewModel
import com.norralix.android.R
import com.norralix.android.onboarding.OnboardingActivity
import com.norralix.android.profile.ProfileActivity
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.settings.SettingsActivity
import com.norralix.android.shop.brands.BrandsAToZActivity
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.stores.StoresActivity
import com.norralix.android.views.model.StandardModuleCardData
import com.norralix.android.wishlist.WishlistActivity
import androidx.compose.runtime.internal.ComposableLambdaKt
import content.ContentLambda
import format.SignFieldGroup
import format.SignedField
import androidx.compose.ui.geometry.Offset
import kotlinx.collections.immutable.ExtensionsKt
import keyhash.CompositeKeyHashUpdate
import androidx.lifecycle.compose.FlowExtKt
import androidx.compose.foundation.gestures.AnchoredDraggableKt
import material.MaterialTheme_androidKt
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import material.SheetAnchorsLambda
import androidx.compose.material.TextKt
import membership.MembershipManager
import androidx.compose.ui.node.ComposeUiNode
import outlined.UiNodeUpdate
import views.composable.PersoGiftingType
import app.callbacks.ProfileUIState
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import selection.DragObserver
import settings.SettingStrings
import stores.ui.StoresListUiKt
import stores.StoresUIState
import stores.StoresViewModel
import app.ui.ModifierTag
import androidx.compose.ui.text.TextStyle
import app.theme.AppTypography
import app.theme.ThemeKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnitKt
import app.telnora.WalletUiState

// Composable lambda bodies selected by slot id; the captured value is passed in as slot.
class ComposeLambdaDispatcher(@JvmField val slot: Any?, @JvmField val slotId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Dispatches on slotId alone. Any id not listed, including negative ones, falls into the final
     * else branch and casts slot to WishlistActivity.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (slotId) {
            0 -> {
                val alignment = slot as Alignment.Vertical
                val size = p1 as IntSize
                // IntSize keeps height in the low 32 bits, and this aligns a zero-height item
                // within that height. The result goes into the low 32 bits of an IntOffset whose x
                // stays 0. For example, height 100 with a centering alignment gives align(0,
                // 100)=50, so the offset is (0, 50).
                IntOffset.box_impl(IntOffset.constructor_impl((alignment.align(0, (size.unbox_impl() and 0xffffffffL).toInt()).toLong() and 0xffffffffL) or (0L shl 32)))
            }
            1 -> {
                val screen = slot as ProfileActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                // With changed's low two bits equal to 2, the first argument is false and the
                // composer may skip the body. In that case skipToGroupEnd keeps the slot table in
                // step, while values 0, 1 or 3 force the body to run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1233699562, changed, -1,
                                "com.norralix.android.profile.ProfileActivity.onCreate.<anonymous>.<anonymous> (ProfileActivity.kt:68)")
                    }
                    // Collects three flows as lifecycle-aware state, so the theme recomposes
                    // whenever any of profile, membership or wallet state emits.
                    val state = FlowExtKt.collectAsStateWithLifecycle(screen.getProfileViewModel().profileUIState, null, null,
                            null, composer, 0, 7)
                    val state2 = FlowExtKt.collectAsStateWithLifecycle(MembershipManager.instance.membershipStateFlow, null, null,
                            null, composer, 0, 7)
                    val state3 = FlowExtKt.collectAsStateWithLifecycle(screen.getWalletViewModel().viewModelState, null, null,
                            null, composer, 0, 7)
                    // Each state value is cast to its concrete type, so a flow emitting a
                    // different type fails here.
                    app.theme.Theme(state.value as ProfileUIState, state2.value as MembershipManager.MembershipState,
                            state3.value as WalletUiState, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val state = slot as BasketUiState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1109389221, changed, -1,
                                "com.norralix.android.basket.composable.BasketSummaryDialogs.<anonymous>.<anonymous> (BasketOrderSummaryUI.kt:227)")
                    }
                    // Looks up a settings string and passes a map from the {CODE} token to the
                    // most recently added promo code, shown in a 16-size display typography style.
                    TextKt.Text__4IGK_g(SettingStrings.rememberSettingString("AddedPromoCodeSuccessMessage", null,
                            ExtensionsKt.persistentMapOf("{CODE}" to state.recentlyAddedPromo), null, composer,
                            6, 10), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            AppTypography.getXsDisplay16(AppTypography.getTypography(), composer, 6), composer, 0, 0, 65534)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val text = slot as String
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-534220887, changed, -1,
                                "com.norralix.android.profile.composable.ProfileFeedbackError.<anonymous>.<anonymous> (ProfileFeedbackUI.kt:267)")
                    }
                    TextKt.Text__4IGK_g(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null,
                            TextStyle.`copy_p1EtxEg$default`(AppTypography.getAvalonDemi16(AppTypography.getTypography(), composer, 6), 0L,
                            0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                            TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646143, null), composer, 0, 0, 65534)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val screen = slot as StoresActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-492032623, changed, -1,
                                "com.norralix.android.stores.StoresActivity.onCreate.<anonymous>.<anonymous> (StoresActivity.kt:34)")
                    }
                    // Reads the stores flow through the activity's view model and unwraps the
                    // collected value to StoresUIState in the same step.
                    val state = FlowExtKt.collectAsStateWithLifecycle((screen.viewModel.value as StoresViewModel)
                            .storesUIState, null, null, null, composer, 0, 7).value as StoresUIState
                    // The callback is remembered and rebuilt only when the activity instance
                    // changes, so StoresListUI receives the same callback object across
                    // recompositions.
                    val changedInstance = composer.changedInstance(screen)
                    var callback = composer.rememberedValue()
                    if (changedInstance || callback == Composer.Empty) {
                        callback = ActionLambda(screen, 15)
                        composer.updateRememberedValue(callback)
                    }
                    StoresListUiKt.StoresListUI(state, callback as Function1<Any?, Unit>, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val fn = slot as Function1<Any?, Any?>
                val card = p1 as StandardModuleCardData
                // When the card has no link or its link has no action, an empty string is sent as
                // the action, together with the card's email subject and body.
                fn.invoke(RewardsSideEffect.ActionCallback(card.link?.action ?: "", card.emailSubject, card.emailBody))
                Unit
            }
            6 -> {
                val group = slot as SignFieldGroup
                val flag = p2 as Boolean
                // Sets each field's negative state on p1 to flag != current, so flag true flips
                // every sign and flag false leaves each unchanged. For example, a negative field
                // with flag true becomes non-negative. A null getter result counts as not
                // negative.
                for (element in group.fields) {
                    val field = element as SignedField
                    val isNegative = field.isNegative().getter(p1) == true
                    field.isNegative().trySetWithoutReassigning(p1, flag != isNegative)
                }
                Unit
            }
            7 -> {
                val observer = slot as DragObserver
                // Only the offset in p2 is forwarded; p1 is ignored.
                observer.onDrag_k_4lQ0M((p2 as Offset).unbox_impl())
                Unit
            }
            8 -> {
                val screen = slot as SettingsActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-388545058, changed, -1,
                                "com.norralix.android.settings.SettingsActivity.onCreate.<anonymous>.<anonymous> (SettingsActivity.kt:106)")
                    }
                    // Delegates the whole body to the activity's Content, and also runs only when
                    // the skip check allows it.
                    screen.Content(composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val action = slot as RemoteAction
                val composer = p1 as Composer
                val changed = p2 as Int
                // This body opens a replace group and never skips, because its result, the action
                // title as a String, is returned rather than drawn. The group must be closed
                // before returning.
                composer.startReplaceGroup(-1376593684)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1376593684, changed, -1,
                            "androidx.compose.foundation.text.contextmenu.internal.TextContextMenuHelperApi28.textClassificationItem.<anonymous> (DefaultTextContextMenuDropdownProvider.android.kt:254)")
                }
                // title is a CharSequence, and toString turns it into the plain string the caller
                // receives.
                val title = action.title.toString()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceGroup()
                title
            }
            10 -> {
                val screen = slot as BrandsAToZActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(510851009, changed, -1,
                                "com.norralix.android.shop.brands.BrandsAToZActivity.onCreate.<anonymous>.<anonymous> (BrandsAToZActivity.kt:37)")
                    }
                    val state = FlowExtKt.collectAsStateWithLifecycle((screen.viewModel.value as BrandsAToZViewModel).uiState,
                            null, null, null, composer, 0, 7)
                    // The inner lambda captures the activity and the collected state. It is
                    // remembered under a fixed key so BaseTheme gets a stable lambda across
                    // recompositions.
                    ThemeKt.BaseTheme(ComposableLambdaKt.rememberComposableLambda(1159273364, true,
                            ContentLambda(4, screen, state), composer, 54), composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val screen = slot as ProductDetailsActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-520233638, changed, -1,
                                "com.norralix.android.shop.productdetails.ProductDetailsActivity.onCreate.<anonymous>.<anonymous> (ProductDetailsActivity.kt:131)")
                    }
                    screen.Content(composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val type = slot as PersoGiftingType
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1460941856, changed, -1,
                                "com.norralix.android.views.composable.PersoGiftingCtaBottomSheetTextField.<anonymous> (PersoGiftingBottomSheetContent.kt:277)")
                    }
                    // Only the first two ordinals of PersoGiftingType have placeholder keys; any
                    // other ordinal throws.
                    val key = when (type.ordinal) {
                        0 -> "PersonalisationTextViewPlaceholderText"
                        1 -> "AddPersonalMessagePlaceholderText"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The placeholder text uses a color resource and a 16-size regular typography
                    // style.
                    TextKt.Text__4IGK_g(SettingStrings.rememberSettingString(key, null, null, null, composer, 0, 14), null,
                            ColorResources_androidKt.colorResource(R.color.pdp_personalisation_character_count,
                            composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            AppTypography.getDinNextRegular16(AppTypography.getTypography(), composer, 6), composer, 0, 0, 65530)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val content = slot as Function2<Any?, Any?, Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(905505767, changed, -1,
                                "androidx.compose.material.MaterialTheme.<anonymous>.<anonymous> (MaterialTheme.kt:80)")
                    }
                    // Forwards the captured content lambda to the platform material theme
                    // unchanged.
                    MaterialTheme_androidKt.PlatformMaterialTheme(content, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val state = slot as ModalBottomSheetState
                val size = p1 as IntSize
                // The available sheet height is the maximum height from the Constraints in p2. The
                // anchors are built from that height, the sheet state and the size in p1.
                val fullHeight = Constraints.getMaxHeight_impl((p2 as Constraints).unbox_impl()).toFloat()
                val anchorsBuilt = AnchoredDraggableKt.DraggableAnchors(SheetAnchorsLambda(fullHeight, state, size))
                val hasAnchors = state.`getAnchoredDraggableState$material`().anchors.size > 0
                var sheetCurrentDispatch = state.currentValue
                // With existing anchors, or when the current value has no anchor, fall back from the target value
                if (hasAnchors || !anchorsBuilt.hasAnchorFor(sheetCurrentDispatch)) {
                    // Ordinal 0 maps to Hidden. Ordinals 1 and 2 prefer HalfExpanded, then
                    // Expanded, then Hidden, depending on which anchors the new set contains. For
                    // example, a target of 1 with only Hidden and Expanded anchors yields
                    // Expanded.
                    sheetCurrentDispatch = when (state.targetValue.ordinal) {
                        0 -> ModalBottomSheetValue.Hidden
                        1, 2 -> if (anchorsBuilt.hasAnchorFor(ModalBottomSheetValue.HalfExpanded)) {
                            ModalBottomSheetValue.HalfExpanded
                        } else if (anchorsBuilt.hasAnchorFor(ModalBottomSheetValue.Expanded)) {
                            ModalBottomSheetValue.Expanded
                        } else {
                            ModalBottomSheetValue.Hidden
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Returns the new anchors paired with the value the sheet should settle on.
                anchorsBuilt to sheetCurrentDispatch
            }
            15 -> {
                val content = slot as Function3<Any?, Any?, Any?, Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1557535116, changed, -1,
                                "androidx.compose.material.ModalBottomSheetLayout.<anonymous>.<anonymous> (ModalBottomSheet.kt:438)")
                    }
                    // Inlined Column layout around the sheet content
                    val tag = ModifierTag.of("ModalBottomSheetLayout_Gs3lGvM\$lambda\$0\$3")
                    // The tag modifier is the only modifier on this column node.
                    val modifier = Modifier.Companion.then(tag)
                    // Top and Start match the shared default, so this returns DefaultColumnPolicy
                    // without remembering anything.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val companion = ComposeUiNode.Companion
                    val nodeFactory = companion.constructor
                    // A node can only be emitted with an applier present; invalidApplier is called
                    // otherwise.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // A new layout node is created while inserting, and on later passes the
                    // existing node is reused. Either way it must be current before the Updater
                    // writes to it below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    // Writes the measure policy and composition locals onto the node and returns
                    // the setter used for the composite key hash.
                    val setCompositeKeyHash = UiNodeUpdate.setMeasurePolicyAndLocals(companion, updater, measurePolicy, updater, localMap)
                    // The key hash is written on insertion or when it differs from the remembered
                    // value, so unchanged nodes skip the write.
                    if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                        CompositeKeyHashUpdate.update(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.set_impl(updater, materialized, companion.setModifier)
                    // Children are emitted inside the node with ColumnScopeInstance as receiver.
                    // This is why endNode comes only after content has run.
                    content.invoke(ColumnScopeInstance, composer, 6)
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val screen = slot as OnboardingActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(541409645, changed, -1,
                                "com.norralix.android.onboarding.OnboardingActivity.onCreate.<anonymous> (OnboardingActivity.kt:73)")
                    }
                    // Wraps the activity's screen lambda in BaseTheme under a remembered
                    // composable lambda, so the same lambda instance is reused across
                    // recompositions.
                    ThemeKt.BaseTheme(ComposableLambdaKt.rememberComposableLambda(-2054530432, true,
                            ScreenLambda(screen, 7), composer, 54), composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Catches every slotId not matched above, so slot must be a WishlistActivity for
                // any such id.
                val screen = slot as WishlistActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-533536968, changed, -1,
                                "com.norralix.android.wishlist.WishlistActivity.onCreate.<anonymous>.<anonymous> (WishlistActivity.kt:91)")
                    }
                    // As in branches 8 and 11, the body is just the activity's Content behind the
                    // usual skip check.
                    screen.Content(composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
