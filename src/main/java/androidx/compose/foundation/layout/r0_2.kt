/*
 * Dispatches on the tag a to one of twelve bodies (cases 0 to 10 plus else). Each body casts the
 * captured value c and the two call arguments to the types it needs. Nine bodies are composable
 * content: p1 is the Composer and p2 the change flags, and each body either emits UI for a screen,
 * sheet, toolbar or text field or skips its group. Case 1 maps a size and layout direction to a
 * horizontal offset, case 5 calls a function held by c, and case 9 writes a menu transform origin
 * into state. Every body returns Unit except case 1.
 */
package androidx.compose.foundation.layout

import androidx.compose.material.MenuKt
import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SurfaceKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnitKt
import androidx.lifecycle.compose.FlowExtKt
import com.norralix.android.R
import com.norralix.android.account.password.ResetPasswordActivity
import com.norralix.android.base.TelnoRa
import com.norralix.android.forms.AddressFormUIEvent
import com.norralix.android.orders.OrdersActivity
import com.norralix.android.profile.ProfileFeedbackActivity
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.settings.SettingsActivity
import app.callbacks.LaunchActionLambda
import composelambdas.ScreenContentLambda
import gifting.GiftingSettingField
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import rewardsui.RewardsBenefitBottomSheetContentKt
import app.callbacks.ComposeContentLambda
import settings.ui.SettingsBottomSheetContent
import settingstrings.SettingsComposeKt
import testtags.TestTagKt
import theme.ThemeKt
import app.theme.AppTypography as TypographyKt

/** Runs one of several lambda bodies, chosen by [a], over the captured value [c]. */
class r0_2 (
    val c: Any,
    val a: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * What p1 and p2 mean depends on a, and the casts below assume that a, c and the arguments
     * match. A caller that pairs a tag with the wrong c or argument types gets a
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The empty Modifier companion is the starting point for the modifier chains built in
        // cases 4, 6 and 8.
        val modifier: Modifier = Modifier
        // Any a outside 0 to 10 falls into the else branch, so that branch needs c to be an
        // OrdersActivity.
        when (a) {
            0 -> {
                // c is a three-argument composable content lambda; it is passed the value c1_2.a,
                // the composer and the fixed flag value 6.
                val content = c as Function3<Any?, Any?, Any?, Any?>
                val composer = p1 as Composer
                val intValue = p2 as Int
                // When the low two bits of the flags equal 2, the parameters count as unchanged
                // and the composer may skip the body; in any other case the body runs. The low bit
                // is passed on so the composer can make that choice. The same guard opens every
                // composable branch below.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Trace start and end are guarded by the same check and must stay paired, so
                    // that the tracing sections stay balanced whichever path runs.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1192950673, intValue, -1, "androidx.compose.foundation.layout.FlowRow.<anonymous>.<anonymous> (FlowLayout.kt:113)")
                    }
                    content.invoke(c1_2.a, composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Keeps the content this group composed earlier instead of recomposing it.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val alignment = c as Alignment.Horizontal
                val size = p1 as IntSize
                val layoutDirection = p2 as LayoutDirection
                // IntSize keeps the width in its upper 32 bits, so shr 32 yields the width. The
                // aligned x goes into the upper half of the IntOffset and y stays 0, and align is
                // given 0 as the element size. Example: width 100 with a centred horizontal
                // alignment gives x 50, so the result is (50, 0).
                return IntOffset.box_impl(IntOffset.constructor_impl(alignment.align(0, (size.unbox_impl() shr 32).toInt(), layoutDirection).toLong() shl 32 or (0L and 0xffffffffL)))
            }
            2 -> {
                val activity = c as ProfileFeedbackActivity
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-353821600, intValue, -1, "com.norralix.android.profile.ProfileFeedbackActivity.onCreate.<anonymous>.<anonymous> (ProfileFeedbackActivity.kt:26)")
                    }
                    activity.ProfileFeedbackComposable(composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val benefitSheet = c as RewardsBottomSheet.BenefitBottomSheet
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(910195325, intValue, -1, "com.norralix.android.rewards.RewardsActivity.rewardsBottomSheet.<anonymous>.<anonymous> (RewardsActivity.kt:376)")
                    }
                    // The sheet's benefit is read each time this body runs, so the content follows
                    // whatever benefit the sheet object holds at that moment.
                    RewardsBenefitBottomSheetContentKt.RewardsBenefitBottomSheetContent(benefitSheet.benefit, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val activity = c as SettingsActivity
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1563964924, intValue, -1, "com.norralix.android.settings.SettingsActivity.SettingsComposable.<anonymous> (SettingsActivity.kt:114)")
                    }
                    // The settings and address-form states use collectAsState, so they keep
                    // collecting regardless of lifecycle. The three states below use
                    // collectAsStateWithLifecycle, which stops collecting while the lifecycle is
                    // below started.
                    val settingsState = SnapshotStateKt.collectAsState(activity.settingsViewModel.settingsUIState, null, composer, 0, 1)
                    val addressFormsState = SnapshotStateKt.collectAsState(activity.settingsViewModel.addressFormsUIState, null, composer, 0, 1)
                    val formsState = FlowExtKt.collectAsStateWithLifecycle(activity.settingsViewModel.formsViewModelState, null, null, null, composer, 0, 7)
                    val updatePasswordState = FlowExtKt.collectAsStateWithLifecycle(activity.passwordViewModel.updatePasswordUIState, null, null, null, composer, 0, 7)
                    val passwordFormsState = FlowExtKt.collectAsStateWithLifecycle(activity.passwordViewModel.formsViewModelState, null, null, null, composer, 0, 7)
                    val keyboardController = composer.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController())
                    // Remembered values are read in slot order, so every rememberedValue call in
                    // this body must run in the same sequence on each recomposition, or a slot
                    // returns the wrong cached object. On the first pass the slot is Empty, so a
                    // coroutine scope bound to this composition is created and stored.
                    var scope = composer.rememberedValue()
                    val composerCompanion = Composer.Companion
                    if (scope == composerCompanion.Empty) {
                        scope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                        composer.updateRememberedValue(scope)
                    }
                    val coroutineScope = scope as CoroutineScope
                    // The bottom sheet starts in the Hidden state and is remembered across
                    // recompositions.
                    val sheetState = ModalBottomSheetKt.rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, null, null, true, composer, 3078, 6)
                    val settingsUIState = settingsState.value
                    val addressLookupResponse = addressFormsState.value.addressLookupResponse
                    val updatePasswordUIState = updatePasswordState.value
                    val passwordFormsUIState = passwordFormsState.value
                    val settingsViewModel = activity.settingsViewModel
                    val changedInstance = composer.changedInstance(settingsViewModel)
                    var rememberedValue = composer.rememberedValue()
                    // The address-event callback is rebuilt only on the first pass or when the
                    // settings view model instance changes. In every other pass the children
                    // receive the same reference.
                    if (changedInstance || rememberedValue == composerCompanion.Empty) {
                        rememberedValue = settingsViewModel::onAddressEvent
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onAddressEvent = rememberedValue as (AddressFormUIEvent) -> Unit
                    // The show-sheet action captures both the scope and the sheet state, so it is
                    // rebuilt when either instance changes. The non-short-circuit or makes both
                    // changedInstance calls run, which keeps their slots in order.
                    val changedInstance2 = composer.changedInstance(coroutineScope) or composer.changedInstance(sheetState)
                    var rememberedValue2 = composer.rememberedValue()
                    if (changedInstance2 || rememberedValue2 == composerCompanion.Empty) {
                        rememberedValue2 = LaunchActionLambda(coroutineScope, sheetState, 1)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val onShowSheet = rememberedValue2 as () -> Unit
                    if (ComposerKt.isTraceInProgress()) {
                        // This nested trace pair wraps only the building of the bottom-sheet
                        // content lambda.
                        ComposerKt.traceEventStart(2081989283, 0, -1, "com.norralix.android.settings.SettingsActivity.settingsBottomSheet (SettingsActivity.kt:246)")
                    }
                    // rememberComposableLambda keeps one lambda object per key and swaps in the
                    // new block each pass, so the sheet content sees the current states passed
                    // here.
                    val settingsBottomSheet = ComposableLambdaKt.rememberComposableLambda(420371248, true, SettingsBottomSheetContent(settingsUIState, activity, onShowSheet, updatePasswordUIState, passwordFormsUIState, addressLookupResponse, onAddressEvent), composer, 54)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                    // The surface content receives the State objects themselves rather than their
                    // values, so reads of them happen inside that lambda and are scoped there.
                    SurfaceKt.Surface_F_jzlyU(
                        TestTagKt.testTagSurfaceModifier(modifier.then(cd.b_2.of("SettingsComposable\$lambda\$0"))),
                        null,
                        0,
                        0,
                        null,
                        0.0f,
                        ComposableLambdaKt.rememberComposableLambda(8198976, true, ComposeContentLambda(sheetState, coroutineScope, activity, keyboardController, settingsState, settingsBottomSheet, formsState, addressFormsState, updatePasswordState), composer, 54),
                        composer,
                        1572864,
                        62
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val listener = c as q8.c_2
                // p1 and p2 are ignored in this branch.
                listener.c.invoke(listener.a)
            }
            6 -> {
                val activity = c as ResetPasswordActivity
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-417191640, intValue, -1, "com.norralix.android.account.password.ResetPasswordActivity.RememberPasswordComposable.<anonymous> (ResetPasswordActivity.kt:63)")
                    }
                    // Both states go into the content lambda as State objects, so their values are
                    // read inside it.
                    val updatePasswordState = FlowExtKt.collectAsStateWithLifecycle(activity.viewModel.updatePasswordUIState, null, null, null, composer, 0, 7)
                    val formsState = FlowExtKt.collectAsStateWithLifecycle(activity.viewModel.formsViewModelState, null, null, null, composer, 0, 7)
                    // Unlike the settings surface, this one takes its colour from the
                    // background_white resource.
                    SurfaceKt.Surface_F_jzlyU(
                        TestTagKt.testTagSurfaceModifier(modifier.then(cd.b_2.of("RememberPasswordComposable\$lambda\$0"))),
                        null,
                        ColorResources_androidKt.colorResource(R.color.background_white, composer, 0),
                        0,
                        null,
                        0.0f,
                        ComposableLambdaKt.rememberComposableLambda(-236705948, true, ScreenContentLambda(activity, formsState, updatePasswordState, 3), composer, 54),
                        composer,
                        1572864,
                        58
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val s = c as String
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1210404049, intValue, -1, "com.norralix.android.views.composable.FormattedNumberTextField.<anonymous> (FormattedNumberTextField.kt:48)")
                    }
                    // Draws the string c as a single line (softWrap false, maxLines 1) that ends
                    // in an ellipsis when too long. Its style is the mText16 typography copied
                    // with the placeholder grey colour.
                    TextKt.Text__4IGK_g(s, null, 0, 0, null, null, null, 0, null, null, 0, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, TextStyle.`copy_p1EtxEg$default`(TypographyKt.getMText16(TypographyKt.getTypography(), composer, 6), ColorResources_androidKt.colorResource(R.color.rewards_text_field_placeholder_grey, composer, 0), 0, null, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777214, null), composer, 0, 3120, 55294)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val settingField = c as GiftingSettingField
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-486788577, intValue, -1, "com.norralix.android.views.composable.PersoGiftingCtaBottomSheetTextField.<anonymous> (PersoGiftingBottomSheetContent.kt:270)")
                    }
                    // The text comes from rememberSettingString for the field's settingValue. The
                    // modifier adds 12 dp of bottom padding only, and the AvalonDemi16 style is
                    // copied with one text-unit value set to 20 sp.
                    TextKt.Text__4IGK_g(SettingsComposeKt.rememberSettingString(settingField.settingValue, null, null, null, composer, 0, 14), PaddingKt.`padding_qDBjuR0$default`(modifier.then(cd.b_2.of("PersoGiftingCtaBottomSheetTextField\$lambda\$1")), 0.0f, 0.0f, 0.0f, Dp.constructor_impl(12f), 7, null), 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, TextStyle.`copy_p1EtxEg$default`(TypographyKt.getAvalonDemi16(TypographyKt.getTypography(), composer, 6), 0, 0, null, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646143, null), composer, 48, 0, 65532)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // p1 and p2 are passed as the parent bounds and the menu bounds. The computed
            // transform origin is stored into the MutableState c, so readers of that state
            // recompose with the new origin.
            9 -> {
                (c as MutableState<Any?>).value = TransformOrigin.box_impl(MenuKt.calculateTransformOrigin(p1 as IntRect, p2 as IntRect))
            }
            10 -> {
                val activity = c as TelnoRa
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2055306441, intValue, -1, "com.norralix.android.base.TelnoRa.setupToolbar.<anonymous>.<anonymous> (TelnoRa.kt:299)")
                    }
                    activity.`ToolbarLayout$Norralix_release`(composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val activity = c as OrdersActivity
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(540120856, intValue, -1, "com.norralix.android.orders.OrdersActivity.onCreate.<anonymous>.<anonymous> (OrdersActivity.kt:26)")
                    }
                    val ordersState = FlowExtKt.collectAsStateWithLifecycle(activity.viewModel.value.ordersUIState, null, null, null, composer, 0, 7)
                    // BaseTheme wraps the screen lambda, which is built under tag 8 with the
                    // activity and the collected orders State object.
                    ThemeKt.BaseTheme(ComposableLambdaKt.rememberComposableLambda(-1856063387, true, t_2(8, activity, ordersState), composer, 54), composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch reaches this return except case 1, which returns its IntOffset early.
        return Unit
    }
}
