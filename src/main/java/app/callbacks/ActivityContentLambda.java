/*
 * Builds the top-level composable body for three screens (profile, basket and product list) inside
 * one Function2. The constructor that is used fixes `variant`, and `variant` picks the branch that
 * `invoke` runs. Each constructor stores the shared sheet state, coroutine scope and content
 * lambda, plus four screen-specific objects in the generic capture fields. `invoke` casts those
 * fields back per branch, so a capture whose type does not match the variant fails with a
 * ClassCastException. The profile branch lays out a modal bottom sheet, a loading spinner, a back
 * handler and two launched effects, while the basket and product-list branches wrap their content
 * in a white, test-tagged Surface.
 */
package app.callbacks;

import com.norralix.android.R;
import com.norralix.android.basket.BasketActivity;
import com.norralix.android.profile.ProfileActivity;
import com.norralix.android.profile.ProfileActivity.SheetStateObserver;
import com.norralix.android.profile.ProfileActivity.SheetVisibilityLauncher;
import com.norralix.android.shop.productlist.ProductListActivity;

import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.compose2.EffectHost;
import androidx.compose.runtime.MutableState;

import androidx.activity.compose.BackHandlerKt;

import app.productlist.ProductListSheetContent;

import androidx.compose.ui.platform.TestTagKt;

import app.telnora.WalletUiState;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposableFunction3;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;

import membership.MembershipManager;

import resources.ColorResourcesKt;

import testtag.TestTagHelper;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.unit.Dp;

import views.composable.SpinnerFadeKt;

import material.ModalSheetLayout;
import androidx.compose.material3.SheetState;
import androidx.compose.material.SurfaceKt;

import screen.ScreenState;

public final class ActivityContentLambda implements functions.Function2 {
    /**
     * Selects the branch of `invoke`. It is 0 from the ProfileActivity constructor, 1 from the
     * BasketActivity constructor and 2 from the ProductListActivity constructor, and any value
     * other than 0 or 1 takes the default branch.
     */
    public final int variant;
    public final ComposableFunction3 content;
    public final SheetState sheetState;
    public final CoroutineScope scope;
    /**
     * The four capture fields hold different types per variant. For 0 they are the profile UI
     * state, membership state, wallet state and activity. For 1 they are a MutableState, the
     * basket activity, the screen state and a second MutableState. For 2 they are the product-list
     * activity, screen state, MutableState and grid layout info.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;

    /**
     * Variant 1 constructor; these captures are handed on unchanged, in the same order, to
     * BasketSurfaceContent.
     */
    public ActivityContentLambda(ComposableLambda content, SheetState sheetState, CoroutineScope scope, MutableState firstState, BasketActivity activity, ScreenState screenState, MutableState secondState) {
        this.variant = 1;
        this.content = content;
        this.sheetState = sheetState;
        this.scope = scope;
        this.firstCapture = firstState;
        this.secondCapture = activity;
        this.thirdCapture = screenState;
        this.fourthCapture = secondState;
    }

    @Override
    public final Object invoke(Object composer, Object intFlag) {
        int intValue;
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) composer;
                ProfileUIState bottomSheetContent = (ProfileUIState) this.firstCapture;
                MembershipManager.MembershipState profileUI = (MembershipManager.MembershipState) this.secondCapture;
                WalletUiState wallet = (WalletUiState) this.thirdCapture;
                ProfileActivity sheetVisibilityWaiter = (ProfileActivity) this.fourthCapture;
                intValue = ((Integer) intFlag).intValue();
                // The body runs unless the low two bits of the flags equal 2 and the composer
                // allows skipping. For example, flags 2 gives (2 & 3) == 2, so `shouldExecute` may
                // return false and the group is skipped via `skipToGroupEnd`.
                if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Both the trace start and end are guarded by `isTraceInProgress`, so no trace
                    // work happens while tracing is off.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(393419524, intValue, -1, "com.norralix.android.profile.ProfileActivity.Theme.<anonymous>.<anonymous> (ProfileActivity.kt:137)");
                    }
                    // The transparent colour and 0 dp elevation are handed to
                    // ModalBottomSheetLayout together with the screen content and the sheet state.
                    long transparentColor = Color.companion.getTransparent_0d7_KjU();
                    float dpElevation = Dp.constructor_impl(0);
                    // The sheet body is remembered under a fixed key, so Compose keeps one lambda
                    // across recompositions while refreshing its captured profile state,
                    // membership state and activity.
                    ComposableLambda contentLambda =
                        ComposableLambdaKt.rememberComposableLambda(1711175101, true, new ComposeContentLambda(bottomSheetContent, profileUI, sheetVisibilityWaiter, 0), composer2, 54);
                    int bitmask = SheetState.stableBits << 6 | 0x301b0000;
                    ModalSheetLayout.ModalBottomSheetLayout_Gs3lGvM(
                        this.content, null, this.sheetState, false, null, dpElevation, transparentColor, 0L, 0L,
                        (functions.Function2) contentLambda, composer2, bitmask, 410);
                    // The spinner shows while any of the three states is still loading
                    boolean isLoading = bottomSheetContent.isLoading() || profileUI.isLoading() || wallet.getLoading();
                    SpinnerFadeKt.SpinnerFade(isLoading, false, composer2, 0, 2);
                    SheetState sheetState = this.sheetState;
                    // Read on every recomposition, so BackHandler is enabled only while the sheet
                    // is currently visible.
                    boolean isVisible = sheetState.isVisible();
                    CoroutineScope coroutineScope = this.scope;
                    // Bitwise `|` rather than `||` makes every `changedInstance` call run. Each
                    // call also records its argument in the composer's slots for the next
                    // comparison, so short-circuiting would leave later slots stale.
                    boolean isChanged = composer2.changedInstance(coroutineScope) | composer2.changedInstance(sheetState);
                    Object rememberedValue = composer2.rememberedValue();
                    // The callback is rebuilt only on first composition (slot still Empty) or when
                    // the scope or sheet-state instance changes. The three remember blocks must
                    // keep this order, because each `rememberedValue` call reads the next slot in
                    // sequence.
                    if (isChanged || rememberedValue == Composer.ComposerCompanion.instance.getEmpty()) {
                        rememberedValue = new LaunchActionLambda(coroutineScope, sheetState, 0);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    // Back presses reach the remembered LaunchActionLambda only while `isVisible`
                    // is true; when the sheet is hidden, the handler is disabled and does not
                    // intercept them.
                    BackHandlerKt.BackHandler(isVisible, (functions.Function0) rememberedValue, composer2, 0, 0);
                    Unit unit = Unit.INSTANCE;
                    boolean isChanged2 = composer2.changedInstance(sheetState) | composer2.changedInstance(sheetVisibilityWaiter);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (isChanged2 || rememberedValue2 == Composer.ComposerCompanion.instance.getEmpty()) {
                        rememberedValue2 = new SheetStateObserver(sheetState, sheetVisibilityWaiter, null);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    // Keyed on Unit, this effect launches once when the branch enters composition
                    // and is not restarted by later recompositions.
                    EffectHost.LaunchedEffect(unit, (functions.Function2) rememberedValue2, composer2, 6);
                    // The sheet-visibility flag is the effect key, so the SheetVisibilityLauncher
                    // coroutine is cancelled and relaunched whenever this value changes, including
                    // to or from null.
                    Boolean sheetVisibility = bottomSheetContent.getShowBottomSheet();
                    boolean isChanged3 = composer2.changedInstance(coroutineScope) | composer2.changedInstance(bottomSheetContent) | composer2.changedInstance(sheetState);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (isChanged3 || rememberedValue3 == Composer.ComposerCompanion.instance.getEmpty()) {
                        rememberedValue3 = new SheetVisibilityLauncher(coroutineScope, bottomSheetContent, sheetState, null);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    EffectHost.LaunchedEffect(sheetVisibility, (functions.Function2) rememberedValue3, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                int intValue2 = ((Integer) intFlag).intValue();
                if (composer3.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1366744606, intValue2, -1, "com.norralix.android.basket.BasketActivity.BasketComposable.<anonymous> (BasketActivity.kt:147)");
                    }
                    // A fixed test-tag string on the Surface lets UI tests locate the basket
                    // surface.
                    Modifier testTagSurfaceModifier = TestTagKt.testTagSurfaceModifier(Modifier.ModifierCompanion.instance.then(TestTagHelper.of("BasketComposable$lambda$4")));
                    long colorResource = ColorResourcesKt.colorResource(R.color.background_white, composer3, 0);
                    // The content, sheet state, scope and all four captures are passed to
                    // BasketSurfaceContent, which renders inside the white Surface.
                    SurfaceKt.Surface_F_jzlyU(testTagSurfaceModifier, null, colorResource, 0L,
                        null, 0.0f,
                        (functions.Function2) ComposableLambdaKt.rememberComposableLambda(566176602, true,
                            new BasketSurfaceContent(
                                this.content, this.sheetState, this.scope,
                                (MutableState) this.firstCapture, (BasketActivity) this.secondCapture,
                                (ScreenState) this.thirdCapture, (MutableState) this.fourthCapture), composer3, 54),
                        composer3, 1572864, 58);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composer;
                int intValue3 = ((Integer) intFlag).intValue();
                // The default branch serves variant 2. Its captures are cast before the skip
                // check, so a mismatched type fails even when the group would be skipped.
                ProductListActivity activity = (ProductListActivity) this.firstCapture;
                ScreenState screenState = (ScreenState) this.secondCapture;
                MutableState mutableState = (MutableState) this.thirdCapture;
                LazyGridLayoutInfo layoutInfo = (LazyGridLayoutInfo) this.fourthCapture;
                if (composer4.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1827798372, intValue3, -1, "com.norralix.android.shop.productlist.ProductListActivity.ProductListComposable.<anonymous> (ProductListActivity.kt:153)");
                    }
                    Modifier testTagSurfaceModifier2 = TestTagKt.testTagSurfaceModifier(Modifier.ModifierCompanion.instance.then(TestTagHelper.of("ProductListComposable$lambda$3")));
                    long colorResource2 = ColorResourcesKt.colorResource(R.color.background_white, composer4, 0);
                    // ProductListSheetContent takes its arguments in a different order from this
                    // class's fields: sheet state, activity, scope, screen state, MutableState,
                    // content, then layout info.
                    SurfaceKt.Surface_F_jzlyU(testTagSurfaceModifier2, null, colorResource2, 0L,
                        null, 0.0f,
                        (functions.Function2) ComposableLambdaKt.rememberComposableLambda(-895890520, true,
                            new ProductListSheetContent(
                                this.sheetState, activity,
                                this.scope, screenState,
                                mutableState, this.content, layoutInfo
                            ),
                            composer4, 54),
                        composer4, 1572864, 58);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 0 constructor. The scope goes in its own field, while the UI, membership and wallet
     * states and the activity fill the four captures in that order.
     */
    public ActivityContentLambda(ComposableFunction3 content, SheetState sheetState, ProfileUIState uiState, MembershipManager.MembershipState membershipState, WalletUiState walletState, CoroutineScope scope, ProfileActivity activity) {
        this.variant = 0;
        this.content = content;
        this.sheetState = sheetState;
        this.firstCapture = uiState;
        this.secondCapture = membershipState;
        this.thirdCapture = walletState;
        this.scope = scope;
        this.fourthCapture = activity;
    }

    /**
     * Variant 2 constructor. The activity, screen state, MutableState and layout info fill the
     * captures in the order the default branch casts them.
     */
    public ActivityContentLambda(SheetState sheetState, ProductListActivity activity, CoroutineScope scope, ScreenState screenState, MutableState state, ComposableLambda content, LazyGridLayoutInfo layoutInfo) {
        this.variant = 2;
        this.sheetState = sheetState;
        this.firstCapture = activity;
        this.scope = scope;
        this.secondCapture = screenState;
        this.thirdCapture = state;
        this.content = content;
        this.fourthCapture = layoutInfo;
    }
}
