/*
 * Provides two composable bodies, chosen by caseIndex, that lay out a screen inside a modal bottom
 * sheet and wire up its back handling and side effects. Case 0 serves the rewards activity: it
 * wraps MultiCaseLambda case 0 in the sheet layout, adds a fading spinner, and starts effects
 * keyed on the sheet value, bottom-sheet type, tier name and benefit cards. The other case serves
 * settings: it emits a Box node by hand around the sheet layout, shows a spinner while either of
 * two states is loading, and launches sheet and bottom-sheet-type effects. Both constructors fill
 * the same fields, but navigator and membershipState mean different things in each case.
 */
package app.rewards;

import actions.MultiCaseAction;
import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ModalBottomSheetValue;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.unit.Dp;
import com.norralix.android.account.membership.model.MembershipCurrentTier;
import com.norralix.android.account.membership.model.MembershipResponseParent;
import com.norralix.android.account.membership.model.MembershipTier;
import com.norralix.android.account.password.UpdatePasswordFormViewModel;
import com.norralix.android.base.SFBridgeActivity;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.rewards.RewardsActivity$LaunchSheetStateCoroutine;
import com.norralix.android.rewards.RewardsActivity$PreloadBenefitImagesCoroutine;
import com.norralix.android.rewards.RewardsActivity$ResetLoginStageCoroutine;
import com.norralix.android.rewards.RewardsActivity$TierNameSyncCoroutine;
import com.norralix.android.rewards.RewardsBottomSheet;
import com.norralix.android.rewards.model.RewardsPageBenefitCard;
import com.norralix.android.rewards.model.RewardsPageBenefits;
import com.norralix.android.rewards.model.RewardsPageContentData;
import com.norralix.android.settings.BottomSheet;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.settings.SettingsActivity$BottomSheetTypeCoroutine;
import com.norralix.android.settings.SettingsActivity$SheetStateCoroutine;

import views.composable.SpinnerFadeKt;
import views.composable.SpinnerKt;

import helpers.BooleanStringBuilder;

import app.ui.lambdas.ScreenContentLambda2;

import membership.MembershipManager;

import modifiers.StringFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import settings.ui.SettingsScreen;
import settings.ui.SettingsUiState;

import app.ui.MultiPurposeDispatcher;

import java.util.List;

/**
 * The two cases share these fields, and invoke casts activity and navigator according to
 * caseIndex.
 */
final public class RewardsSettingsLambda implements Function2 {
    /**
     * 0 comes from the rewards constructor; any other value runs the settings branch.
     */
    public final int caseIndex;
    /**
     * Sheet content, passed as the first argument of ModalBottomSheetLayout in both cases.
     */
    public final Function3 content;
    public final ModalBottomSheetState sheetState;
    public final CoroutineScope scope;
    public final SFBridgeActivity activity;
    public final State screenState;
    public final State pageState;
    public final State dataState;
    /**
     * In case 0 this holds a MembershipManager.MembershipState. The settings case reads it as
     * UpdatePasswordFormViewModel.FormUiState.
     */
    public final State membershipState;
    /**
     * Holds a Ref.ObjectRef for the tier name in case 0, and the SoftwareKeyboardController in the
     * settings case.
     */
    public final Object navigator;

    /**
     * The last argument becomes navigator and is handed to the tier-name coroutine.
     */
    public RewardsSettingsLambda(Function3 composableFunction3, ModalBottomSheetState sheetState, CoroutineScope coroutineScope, RewardsActivity rewardsActivity, State mutableState, State mutableState2, State mutableState3, State mutableState4, Ref.ObjectRef objectRef) {
        this.caseIndex = 0;
        this.content = composableFunction3;
        this.sheetState = sheetState;
        this.scope = coroutineScope;
        this.activity = rewardsActivity;
        this.screenState = mutableState;
        this.pageState = mutableState2;
        this.dataState = mutableState3;
        this.membershipState = mutableState4;
        this.navigator = objectRef;
    }

    /**
     * The argument order differs from the field order: the keyboard controller goes to navigator
     * and the sheet content to content.
     */
    public RewardsSettingsLambda(ModalBottomSheetState sheetState, CoroutineScope coroutineScope, SettingsActivity settingsActivity, SoftwareKeyboardController keyboardController, State mutableState, ComposableLambda sheetContent, State mutableState2, State mutableState3, State mutableState4) {
        this.caseIndex = 1;
        this.sheetState = sheetState;
        this.scope = coroutineScope;
        this.activity = settingsActivity;
        this.navigator = keyboardController;
        this.screenState = mutableState;
        this.content = sheetContent;
        this.pageState = mutableState2;
        this.dataState = mutableState3;
        this.membershipState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MembershipTier membershipTier;
        MembershipCurrentTier currentTier;
        String str;
        RewardsPageBenefits benefits;
        switch (this.caseIndex) {
            case 0:
                RewardsActivity rewardsActivity = (RewardsActivity) this.activity;
                Ref.ObjectRef tierNameRef = (Ref.ObjectRef) this.navigator;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                RewardsActivity.Companion companion = RewardsActivity.Companion;
                // Same skip check as the other composable bodies: with the low changed bits at 2
                // and the composer allowing it, the whole body is skipped, effects and back
                // handlers included.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(702128774, intValue, -1, "com.norralix.android.rewards.RewardsActivity.RewardsComposable.<anonymous>.<anonymous> (RewardsActivity.kt:236)");
                }
                long j = Color.Companion.getTransparent_0d7_KjU();
                float f = 0;
                int i = ModalBottomSheetState.$stable << 6 | 0x301b0000;
                // The sheet layout uses zero Dp and a transparent colour. Its body is a remembered
                // MultiCaseLambda case 0 built from the screen state, activity, page state and
                // data state, in the order that constructor expects.
                ModalBottomSheetKt.ModalBottomSheetLayout_Gs3lGvM(this.content, null, this.sheetState, false, null, Dp.constructor_impl(f), j, 0L, 0L, (Function2) ComposableLambdaKt.rememberComposableLambda(-923393729, true, new MultiCaseLambda(this.screenState, rewardsActivity, this.pageState, this.dataState), composer, 54), composer, i, 410);
                // The fading spinner follows the screen state's loading flag.
                SpinnerFadeKt.SpinnerFade(((RewardsUiState) this.screenState.getValue()).isLoading(), false, composer, 0, 2);
                // This back handler is enabled only while the sheet is visible. Its LaunchAction
                // is remembered against the scope and the sheet state.
                boolean sheetVisible = this.sheetState.isVisible();
                boolean changedInstance2 = composer.changedInstance(this.scope) | composer.changedInstance(this.sheetState);
                Object rememberedValue2 = composer.rememberedValue();
                if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    rememberedValue2 = new LaunchAction(this.scope, this.sheetState, 0);
                    composer.updateRememberedValue(rememberedValue2);
                }
                BackHandlerKt.BackHandler(sheetVisible, (Function0) rememberedValue2, composer, 0, 0);
                // A second back handler is enabled only on the complete-profile screen and runs
                // RewardsActionLambda case 1 on the activity.
                boolean z = ((RewardsUiState) this.screenState.getValue()).getCurrentScreen() == CurrentScreen.COMPLETE_PROFILE;
                boolean changedInstance = composer.changedInstance(rewardsActivity);
                Object rememberedValue = composer.rememberedValue();
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new RewardsActionLambda(rewardsActivity, 1);
                    composer.updateRememberedValue(rememberedValue);
                }
                BackHandlerKt.BackHandler(z, (Function0) rememberedValue, composer, 0, 0);
                // Keyed on the sheet's current value, so ResetLoginStageCoroutine restarts each
                // time the sheet moves to another value.
                ModalBottomSheetValue currentValue = this.sheetState.getCurrentValue();
                boolean changedInstance3 = composer.changedInstance(this.sheetState) | composer.changedInstance(rewardsActivity);
                Object rememberedValue3 = composer.rememberedValue();
                if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                    rememberedValue3 = new RewardsActivity$ResetLoginStageCoroutine(this.sheetState, rewardsActivity, null);
                    composer.updateRememberedValue(rememberedValue3);
                }
                EffectsKt.LaunchedEffect(currentValue, (Function2) rememberedValue3, composer, 0);
                // Restarts LaunchSheetStateCoroutine whenever the requested bottom-sheet type
                // changes. The screen state is also a remember key, so a new state object builds a
                // new coroutine.
                RewardsBottomSheet bottomSheetType = ((RewardsUiState) this.screenState.getValue()).getBottomSheetType();
                boolean changedInstance4 = composer.changedInstance(this.scope) | composer.changed(this.screenState) | composer.changedInstance(this.sheetState);
                Object rememberedValue4 = composer.rememberedValue();
                if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                    rememberedValue4 = new RewardsActivity$LaunchSheetStateCoroutine(this.scope, this.sheetState, this.screenState, null);
                    composer.updateRememberedValue(rememberedValue4);
                }
                EffectsKt.LaunchedEffect(bottomSheetType, (Function2) rememberedValue4, composer, 0);
                MembershipResponseParent response = ((MembershipManager.MembershipState) this.membershipState.getValue()).getResponse();
                // Null-safe walk through the response, its current tier and the tier. Any missing
                // link yields a null name, which still serves as a valid effect key.
                if (response == null || (currentTier = response.getCurrentTier()) == null || (membershipTier = currentTier.getTier()) == null) {
                    str = null;
                } else {
                    str = membershipTier.getName();
                }
                // This coroutine is built on every pass without remember, but LaunchedEffect keeps
                // the running one until the key changes, for example from null to a tier name once
                // the membership response holds a tier.
                EffectsKt.LaunchedEffect(str, new RewardsActivity$TierNameSyncCoroutine(tierNameRef, this.membershipState, rewardsActivity, null), composer, 0);
                RewardsPageContentData pageContent = ((RewardsUiState) this.screenState.getValue()).getPageContent();
                // Null when the page content or its benefits are missing. The preload effect below
                // restarts whenever this list changes by equality.
                List<RewardsPageBenefitCard> benefitCards = (pageContent == null || (benefits = pageContent.getBenefits()) == null) ? null : benefits.getBenefitCards();
                boolean changed = composer.changed(this.screenState) | composer.changedInstance(rewardsActivity);
                Object rememberedValue5 = composer.rememberedValue();
                if (changed || rememberedValue5 == Composer.Companion.getEmpty()) {
                    rememberedValue5 = new RewardsActivity$PreloadBenefitImagesCoroutine(this.screenState, rewardsActivity, null);
                    composer.updateRememberedValue(rememberedValue5);
                }
                EffectsKt.LaunchedEffect(benefitCards, (Function2) rememberedValue5, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                SoftwareKeyboardController keyboardController = (SoftwareKeyboardController) this.navigator;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                int i2 = SettingsActivity.DEFAULT_VALUE;
                if (!composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    composer2.skipToGroupEnd();
                    break;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(8198976, intValue2, -1, "com.norralix.android.settings.SettingsActivity.SettingsComposable.<anonymous>.<anonymous> (SettingsActivity.kt:136)");
                }
                // Builds the Box node by hand: the tagged modifier, the top-start measure policy,
                // the composite key hash and the current composition locals are all gathered
                // before the node starts.
                Modifier modifier = StringFormatter.taggedModifier("SettingsComposable$lambda$0$7", (Modifier) Modifier.Companion, 0.0f, 1, (Object) null);
                MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                int compoundKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer2, modifier);
                Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
                // A missing applier is reported through invalidApplier before any node is emitted.
                if (composer2.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                // On first insertion the node is created from ComposeUiNode's constructor, and on
                // recomposition the existing node is reused. The updater then sets the measure
                // policy, the locals and the modifier.
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(constructor);
                } else {
                    composer2.useNode();
                }
                Composer updater = Updater.constructor_impl(composer2);
                BooleanStringBuilder.setMeasurePolicyAndLocals(ComposeUiNode.Companion, updater, measurePolicy, updater, currentCompositionLocalMap);
                Updater.set_impl(updater, materializeModifier, MultiPurposeDispatcher.updateComposeNode(ComposeUiNode.Companion, updater, compoundKeyHash, updater));
                int i3 = ModalBottomSheetState.$stable << 6 | 0x301b0000;
                // Same sheet layout as the rewards case, with ScreenContentLambda2 as its body.
                // The endNode that follows closes the Box, so the sheet layout is its only child.
                ModalBottomSheetKt.ModalBottomSheetLayout_Gs3lGvM(this.content, null, this.sheetState, false, null, Dp.constructor_impl(0), Color.Companion.getTransparent_0d7_KjU(), 0L, 0L, (Function2) ComposableLambdaKt.rememberComposableLambda(-105929485, true, new ScreenContentLambda2(this.screenState, settingsActivity, this.pageState, this.dataState), composer2, 54), composer2, i3, 410);
                composer2.endNode();
                // The spinner shows while either the settings screen or the password form is
                // loading. The two branches use distinct replace-group keys, and the empty branch
                // keeps the group structure consistent.
                if (((SettingsUiState) this.screenState.getValue()).isLoading() || ((UpdatePasswordFormViewModel.FormUiState) this.membershipState.getValue()).isLoading()) {
                    composer2.startReplaceGroup(-710623095);
                    SpinnerKt.Spinner(false, composer2, 0, 1);
                } else {
                    composer2.startReplaceGroup(-554470814);
                }
                composer2.endReplaceGroup();
                // Back is intercepted while the sheet is visible or any screen other than MAIN is
                // showing, and MultiCaseAction case 2 handles it.
                boolean z3 = this.sheetState.isVisible() || ((SettingsUiState) this.screenState.getValue()).getCurrentScreen() != SettingsScreen.MAIN;
                boolean changedInstance5 = composer2.changedInstance(this.sheetState);
                CoroutineScope coroutineScope = this.scope;
                boolean changedInstance6 = changedInstance5 | composer2.changedInstance(coroutineScope) | composer2.changedInstance(settingsActivity);
                Object rememberedValue6 = composer2.rememberedValue();
                if (changedInstance6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                    rememberedValue6 = new MultiCaseAction(this.sheetState, this.scope, settingsActivity, 2);
                    composer2.updateRememberedValue(rememberedValue6);
                }
                BackHandlerKt.BackHandler(z3, (Function0) rememberedValue6, composer2, 0, 0);
                Unit unit = Unit.INSTANCE;
                boolean changedInstance7 = composer2.changedInstance(this.sheetState) | composer2.changedInstance(settingsActivity);
                Object rememberedValue7 = composer2.rememberedValue();
                if (changedInstance7 || rememberedValue7 == Composer.Companion.getEmpty()) {
                    rememberedValue7 = new SettingsActivity$SheetStateCoroutine(this.sheetState, settingsActivity, null);
                    composer2.updateRememberedValue(rememberedValue7);
                }
                // Keyed on Unit, so SheetStateCoroutine starts once each time this body enters
                // composition. A newly remembered coroutine does not restart it.
                EffectsKt.LaunchedEffect(unit, (Function2) rememberedValue7, composer2, 6);
                BottomSheet bottomSheetType2 = ((SettingsUiState) this.screenState.getValue()).getBottomSheetType();
                boolean changedInstance8 = composer2.changedInstance(coroutineScope) | composer2.changed(keyboardController) | composer2.changed(this.screenState) | composer2.changedInstance(this.sheetState);
                Object rememberedValue8 = composer2.rememberedValue();
                if (changedInstance8 || rememberedValue8 == Composer.Companion.getEmpty()) {
                    rememberedValue8 = new SettingsActivity$BottomSheetTypeCoroutine(coroutineScope, keyboardController, this.sheetState, this.screenState, null);
                    composer2.updateRememberedValue(rememberedValue8);
                }
                // Restarts BottomSheetTypeCoroutine whenever the settings bottom-sheet type
                // changes. The keyboard controller is one of its remember keys.
                EffectsKt.LaunchedEffect(bottomSheetType2, (Function2) rememberedValue8, composer2, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
        // Reached only after skipToGroupEnd in either branch.
        return Unit.INSTANCE;
    }
}
