/*
 * Composes the product list screen body: a top-start box whose children are a modal bottom sheet
 * layout, the product list content and, while loading, a spinner, followed by a back handler and
 * two launched effects. The box node is emitted by hand between startReusableNode and endNode, so
 * every child call in between becomes a child of that node. Each callback and effect block is kept
 * in the composer's remembered slots and rebuilt only when the instances it captures change. The
 * slots are read in a fixed order, so that order must stay the same on every composition.
 */
package app.productlist;

import androidx.compose.foundation.layout.BoxKt;

import app.bottomsheet.SheetContentLambda;
import app.compose.BackActionLambda;
import app.compose.ComposeUtilsKt;
import app.nodes.CompositeKeyUpdater;
import app.outline.NodeSetters;
import views.composable.SpinnerKt;

import com.norralix.android.shop.productlist.ProductListActivity;
import com.norralix.android.shop.productlist.ProductListBottomSheet;

import app.compose.w0_2;

import androidx.compose.runtime.State;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.Updater;
import app.compose2.y_2;

import kotlin.Unit;

import s2.x0_2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;

import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class ProductListSheetContent implements kotlin.jvm.functions.Function2 {
    public final ModalBottomSheetState sheetState;
    public final ProductListActivity activity;
    public final CoroutineScope coroutineScope;
    public final SoftwareKeyboardController keyboardController;
    public final State uiState;
    public final kotlin.jvm.functions.Function3 sheetContent;
    /**
     * Used only as an argument to the sheet content lambda built below.
     */
    public final w0_2 listState;

    public ProductListSheetContent(ModalBottomSheetState sheetState, ProductListActivity activity, CoroutineScope coroutineScope,
            SoftwareKeyboardController keyboardController, State uiState, kotlin.jvm.functions.Function3 sheetContent, w0_2 listState) {
        this.sheetState = sheetState;
        this.activity = activity;
        this.coroutineScope = coroutineScope;
        this.keyboardController = keyboardController;
        this.uiState = uiState;
        this.sheetContent = sheetContent;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        int changed = (Integer) p2;
        ProductListActivity.Companion companion = ProductListActivity.Companion;
        // Bits 0 and 1 of changed carry the caller's change state: with changed = 2, 2 & 3 == 2,
        // so the first argument is false and the composer may skip to the group end.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-895890520, changed, -1,
                        "com.norralix.android.shop.productlist.ProductListActivity.ProductListComposable.<anonymous>.<anonymous> (ProductListActivity.kt:157)");
            }
            androidx.compose.ui.Modifier modifier = ComposeUtilsKt.fillMaxSizeWithTag("ProductListComposable$lambda$3$0", androidx.compose.ui.Modifier.a_2.b, 0.0F, 1, null);
            // Children are aligned to the top start and minimum constraints are not propagated to
            // them.
            x0_2 measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(u1.c_2.a.getTopStart(), false);
            int compositeKeyHash = Long.hashCode(androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            y_2 currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier materializedModifier = u1.h_2.materializeModifier(composer, modifier);
            u2.h_2.a_2 nodeCompanion = u2.h_2.s0;
            kotlin.jvm.functions.Function0<u2.h_2> constructor = nodeCompanion.getConstructor();
            if (composer.getApplier() == null) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On the first composition the box node is created from the constructor; on later
            // passes the existing node is reused.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            androidx.compose.runtime.Composer updater = Updater.constructor_impl(composer);
            NodeSetters.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, currentCompositionLocalMap);
            // setCompositeKeyHash is evaluated as an argument, so it runs before set_impl applies
            // the materialized modifier.
            Updater.set_impl(updater, materializedModifier, CompositeKeyUpdater.setCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater));
            float elevation = androidx.compose.ui.unit.Dp.constructor_impl(0);
            long scrimColor = androidx.compose.ui.graphics.Color.b.getTransparent_0d7_KjU();
            ProductListActivity activity;
            State uiState;
            // activity and uiState are assigned inside the argument list, and the callback, back
            // handler and effect code below reads these locals.
            androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1616150955, true, new SheetContentLambda(listState, activity = this.activity, uiState = this.uiState, 4),
                    composer, 54);
            int flags = ModalBottomSheetState.e << 6 | 0x301b0000;
            kotlin.jvm.functions.Function3 sheetContent = this.sheetContent;
            ModalBottomSheetState sheetState = this.sheetState;
            // The sheet layout gets this.sheetContent as its sheet, the shared sheetState, a zero
            // dp elevation, the transparent color and the remembered content lambda.
            ModalBottomSheetKt.ModalBottomSheetLayout_Gs3lGvM(sheetContent, null, sheetState, false, null, elevation, scrimColor, 0L,
                    0L, (kotlin.jvm.functions.Function2) content, composer, flags, 410);
            // Reading uiState.getValue() during composition subscribes this body to that State, so
            // a new UI state recomposes it.
            ProductListUiState state = (ProductListUiState) uiState.getValue();
            boolean activityChanged = composer.changedInstance(activity);
            Object actionCallback = composer.rememberedValue();
            d1.o_2.a_2 composerCompanion = androidx.compose.runtime.Composer.a_2.a;
            // Rebuilt only when a different activity instance arrives or the slot is still empty,
            // so ProductListContent receives the same callback object across recompositions.
            if (activityChanged || actionCallback == composerCompanion.getEmpty()) {
                actionCallback = new ProductListActionLambda(activity, 0);
                composer.updateRememberedValue(actionCallback);
            }
            activity.ProductListContent(state, (kotlin.jvm.functions.Function1) actionCallback, composer, 6);
            // The two replace-group keys differ so the composer can tell the loading branch, which
            // adds a spinner after the content, from the empty one.
            if (((ProductListUiState) uiState.getValue()).isLoading()) {
                composer.startReplaceGroup(-2035444969);
                SpinnerKt.Spinner(false, composer, 0, 1);
            } else {
                composer.startReplaceGroup(1325724052);
            }
            composer.endReplaceGroup();
            // Closes the box opened by startReusableNode; the back handler and effects below are
            // not among its children.
            composer.endNode();
            boolean visible = sheetState.isVisible();
            boolean activityChangedForBack = composer.changedInstance(activity);
            Object backAction = composer.rememberedValue();
            if (activityChangedForBack || backAction == composerCompanion.getEmpty()) {
                backAction = new BackActionLambda(activity, 16);
                composer.updateRememberedValue(backAction);
            }
            // The sheet's visibility is passed along with the remembered back action, which is
            // rebuilt only when the activity instance changes.
            c.g_2.BackHandler(visible, (kotlin.jvm.functions.Function0) backAction, composer, 0, 0);
            ProductListBottomSheet bottomSheetType = ((ProductListUiState) uiState.getValue()).getBottomSheetType();
            CoroutineScope coroutineScope = this.coroutineScope;
            boolean scopeChanged = composer.changedInstance(coroutineScope);
            SoftwareKeyboardController keyboardController = this.keyboardController;
            // Joined with | rather than ||, so every changed call runs on each pass; each one
            // reads a composer slot, and short-circuiting would shift the slots read afterwards.
            boolean bottomSheetInvalid = scopeChanged | composer.changed(keyboardController) | composer.changed(uiState) | composer.changedInstance(sheetState);
            Object bottomSheetEffect = composer.rememberedValue();
            if (bottomSheetInvalid || bottomSheetEffect == composerCompanion.getEmpty()) {
                ProductListActivity.BottomSheetLaunchEffect launchEffect = new ProductListActivity.BottomSheetLaunchEffect(coroutineScope, keyboardController, sheetState, uiState, null);
                composer.updateRememberedValue(launchEffect);
                bottomSheetEffect = launchEffect;
            }
            // LaunchedEffect restarts only when bottomSheetType changes; a block rebuilt because
            // the scope, keyboard controller, uiState or sheetState changed is stored but does not
            // by itself restart a running effect.
            EffectsKt.LaunchedEffect(bottomSheetType, (kotlin.jvm.functions.Function2) bottomSheetEffect, composer, 0);
            Unit unit = Unit.INSTANCE;
            boolean sheetStateInvalid = composer.changedInstance(sheetState) | composer.changedInstance(activity);
            Object sheetStateEffect = composer.rememberedValue();
            if (sheetStateInvalid || sheetStateEffect == composerCompanion.getEmpty()) {
                sheetStateEffect = new ProductListActivity.SheetStateEffect(sheetState, activity, null);
                composer.updateRememberedValue(sheetStateEffect);
            }
            // Keyed on Unit, which never changes, so this effect launches once when the body
            // enters composition and is cancelled only when it leaves.
            EffectsKt.LaunchedEffect(unit, (kotlin.jvm.functions.Function2) sheetStateEffect, composer, 6);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the previous output, remembered values and running effects as they
            // are.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
