/*
 * Composes the wishlist screen body inside its surface: a modal bottom sheet layout, a spinner
 * while any loading flag is set, a back handler, and three launched effects for sheet state,
 * toolbar updates and bottom sheet changes. Each handler or effect block is remembered in the
 * composer's slots and rebuilt only when a captured instance or the uiState holder changes, so the
 * slot reads must keep this order across compositions. Reading uiState.getValue() here subscribes
 * the body to the UI state, so a new state value recomposes it.
 */
package app.wishlist;

import app.sheetcontent.BottomSheetContentLambda;
import views.composable.SpinnerKt;
import app.ui.lambdas.ActionInvoker;

import com.norralix.android.wishlist.BottomSheetCallback;
import com.norralix.android.wishlist.WishlistActivity;
import com.norralix.android.wishlist.WishlistPageType;
import com.norralix.android.wishlist.WishlistUIState;

import androidx.compose.runtime.State;
import androidx.compose.runtime.EffectsKt;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;

import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class WishlistSheetBody implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function3 sheetContent;
    public final ModalBottomSheetState sheetState;
    public final CoroutineScope coroutineScope;
    public final State uiState;
    public final WishlistActivity activity;
    public final SoftwareKeyboardController keyboardController;

    public WishlistSheetBody(kotlin.jvm.functions.Function3 sheetContent, ModalBottomSheetState sheetState, CoroutineScope coroutineScope, State uiState,
            WishlistActivity activity, SoftwareKeyboardController keyboardController) {
        this.sheetContent = sheetContent;
        this.sheetState = sheetState;
        this.coroutineScope = coroutineScope;
        this.uiState = uiState;
        this.activity = activity;
        this.keyboardController = keyboardController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        int changed = (Integer) p2;
        WishlistActivity.Companion companion = WishlistActivity.Companion;
        // With changed = 2, the first argument is false and the composer may skip the whole body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1580135740, changed, -1,
                        "com.norralix.android.wishlist.WishlistActivity.WishlistComposable.<anonymous>.<anonymous> (WishlistActivity.kt:125)");
            }
            long scrimColor = androidx.compose.ui.graphics.Color.b.getTransparent_0d7_KjU();
            float elevation = androidx.compose.ui.unit.Dp.constructor_impl(0);
            WishlistActivity activity;
            State uiState;
            // activity and uiState are assigned inside the argument list; the remember and effect
            // code below reads these locals.
            androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(151744373, true,
                    new BottomSheetContentLambda(8, activity = this.activity, uiState = this.uiState), composer, 54);
            int flags = ModalBottomSheetState.e << 6 | 0x301b0000;
            kotlin.jvm.functions.Function3 sheetContent = this.sheetContent;
            ModalBottomSheetState sheetState = this.sheetState;
            ModalBottomSheetKt.ModalBottomSheetLayout_Gs3lGvM(sheetContent, null, sheetState, false, null, elevation, scrimColor, 0L,
                    0L, (kotlin.jvm.functions.Function2) content, composer, flags, 410);
            // The spinner shows when any of the wishlist, general or board loading flags is true,
            // and the empty group is taken only when all three are false. Each branch has its own
            // replace-group key so the composer can tell them apart.
            if (!((WishlistUIState) uiState.getValue()).isWishlistLoading()
                    && !((WishlistUIState) uiState.getValue()).isLoading()
                    && !((WishlistUIState) uiState.getValue()).isBoardLoading()) {
                composer.startReplaceGroup(983019110);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1907952635);
                SpinnerKt.Spinner(false, composer, 0, 1);
                composer.endReplaceGroup();
            }
            // Back press is handled while the sheet is shown or a board's products are open.
            boolean backEnabled = sheetState.isVisible()
                    || ((WishlistUIState) uiState.getValue()).getSelectedPageType() instanceof WishlistPageType.BoardProductsRoute;
            boolean sheetStateChanged = composer.changedInstance(sheetState);
            CoroutineScope coroutineScope = this.coroutineScope;
            // | keeps every changed call running on each pass, so the slot reads stay aligned
            // whichever value changed.
            boolean backInvalid = sheetStateChanged | composer.changedInstance(coroutineScope) | composer.changed(uiState) | composer.changedInstance(activity);
            Object backAction = composer.rememberedValue();
            d1.o_2.a_2 composerCompanion = androidx.compose.runtime.Composer.a_2.a;
            if (backInvalid || backAction == composerCompanion.getEmpty()) {
                // The back action captures sheetState, coroutineScope, activity and uiState, and
                // it is rebuilt when any of them changes.
                ActionInvoker actionInvoker = new ActionInvoker(sheetState, coroutineScope, activity, uiState, 6);
                composer.updateRememberedValue(actionInvoker);
                backAction = actionInvoker;
            }
            c.g_2.BackHandler(backEnabled, (kotlin.jvm.functions.Function0) backAction, composer, 0, 0);
            Unit unit = Unit.INSTANCE;
            boolean sheetStateInvalid = composer.changedInstance(sheetState) | composer.changedInstance(activity);
            Object sheetStateEffect = composer.rememberedValue();
            if (sheetStateInvalid || sheetStateEffect == composerCompanion.getEmpty()) {
                sheetStateEffect = new WishlistActivity.SheetStateEffect(sheetState, activity, null);
                composer.updateRememberedValue(sheetStateEffect);
            }
            // The Unit key never changes, so the sheet state effect launches once per entry into
            // composition.
            EffectsKt.LaunchedEffect(unit, (kotlin.jvm.functions.Function2) sheetStateEffect, composer, 6);
            WishlistPageType selectedPageType = ((WishlistUIState) uiState.getValue()).getSelectedPageType();
            WishlistTab selectedTab = ((WishlistUIState) uiState.getValue()).getSelectedTab();
            Boolean loggedIn = ((WishlistUIState) uiState.getValue()).isLoggedIn();
            boolean toolbarInvalid = composer.changed(uiState) | composer.changedInstance(activity);
            Object toolbarEffect = composer.rememberedValue();
            if (toolbarInvalid || toolbarEffect == composerCompanion.getEmpty()) {
                toolbarEffect = new WishlistActivity.ToolbarUpdateEffect(activity, uiState, null);
                composer.updateRememberedValue(toolbarEffect);
            }
            // The toolbar effect relaunches when any one of the three keys changes. For example,
            // switching tabs on the same page type restarts it.
            EffectsKt.LaunchedEffect(selectedPageType, selectedTab, loggedIn, (kotlin.jvm.functions.Function2) toolbarEffect, composer, 0);
            BottomSheetCallback bottomSheetType = ((WishlistUIState) uiState.getValue()).getBottomSheetType();
            boolean scopeChanged = composer.changedInstance(coroutineScope);
            SoftwareKeyboardController keyboardController = this.keyboardController;
            boolean bottomSheetInvalid = scopeChanged | composer.changed(keyboardController) | composer.changed(uiState) | composer.changedInstance(sheetState);
            Object bottomSheetEffect = composer.rememberedValue();
            if (bottomSheetInvalid || bottomSheetEffect == composerCompanion.getEmpty()) {
                WishlistActivity.BottomSheetLaunchEffect launchEffect = new WishlistActivity.BottomSheetLaunchEffect(coroutineScope, keyboardController, sheetState, uiState, null);
                composer.updateRememberedValue(launchEffect);
                bottomSheetEffect = launchEffect;
            }
            // Only a change of bottomSheetType restarts this effect; a rebuilt block alone is
            // stored without relaunching it.
            EffectsKt.LaunchedEffect(bottomSheetType, (kotlin.jvm.functions.Function2) bottomSheetEffect, composer, 0);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the previous output and leaves the running effects untouched.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
