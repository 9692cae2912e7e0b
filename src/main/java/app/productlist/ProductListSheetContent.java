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

import app.compose2.k4_2;
import app.compose2.n0_2;
import app.compose2.p4_2;
import app.compose2.y_2;

import kotlin.Unit;

import s2.x0_2;

import tw.m0_2;

import v0.i1_2;
import v0.j1_2;

import v2.i2_2;

/**
 * Body of the product list screen: a full-size box holding the modal bottom sheet, the list
 * content and an optional spinner, followed by back handling and two launched effects.
 */
public final class ProductListSheetContent implements pt.p_2 {
    public final j1_2 sheetState;
    public final ProductListActivity activity;
    public final m0_2 coroutineScope;
    public final i2_2 keyboardController;
    public final k4_2 uiState;
    public final pt.q_2 sheetContent;
    public final w0_2 listState;

    public ProductListSheetContent(j1_2 sheetState, ProductListActivity activity, m0_2 coroutineScope,
            i2_2 keyboardController, k4_2 uiState, pt.q_2 sheetContent, w0_2 listState) {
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
        d1.o_2 composer = (d1.o_2) p1;
        int changed = (Integer) p2;
        ProductListActivity.Companion companion = ProductListActivity.Companion;
        // The first argument to shouldExecute is false only when the low two bits of changed equal
        // 2. For example, changed = 6 gives false, while 5 and 0 give true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (d1.p_2.isTraceInProgress()) {
                d1.p_2.traceEventStart(-895890520, changed, -1,
                        "com.norralix.android.shop.productlist.ProductListActivity.ProductListComposable.<anonymous>.<anonymous> (ProductListActivity.kt:157)");
            }
            u1.j_2 modifier = ComposeUtilsKt.fillMaxSizeWithTag("ProductListComposable$lambda$3$0", u1.j_2.a_2.b, 0.0F, 1, null);
            x0_2 measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(u1.c_2.a.getTopStart(), false);
            int compositeKeyHash = Long.hashCode(d1.j_2.getCurrentCompositeKeyHashCode(composer, 0));
            y_2 currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            u1.j_2 materializedModifier = u1.h_2.materializeModifier(composer, modifier);
            u2.h_2.a_2 nodeCompanion = u2.h_2.s0;
            pt.a_2<u2.h_2> constructor = nodeCompanion.getConstructor();
            if (composer.getApplier() == null) {
                d1.j_2.invalidApplier();
            }
            // A node is created only while inserting. Otherwise the existing one is reused. This
            // start must stay paired with endNode below.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            d1.o_2 updater = p4_2.constructor_impl(composer);
            NodeSetters.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, currentCompositionLocalMap);
            p4_2.set_impl(updater, materializedModifier, CompositeKeyUpdater.setCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater));
            float elevation = r3.h_2.constructor_impl(0);
            long scrimColor = b2.m0_2.b.getTransparent_0d7_KjU();
            ProductListActivity activity;
            k4_2 uiState;
            n1.e_2 content = n1.h_2.rememberComposableLambda(-1616150955, true, new SheetContentLambda(listState, activity = this.activity, uiState = this.uiState, 4),
                    composer, 54);
            int flags = j1_2.e << 6 | 0x301b0000;
            pt.q_2 sheetContent = this.sheetContent;
            j1_2 sheetState = this.sheetState;
            i1_2.ModalBottomSheetLayout_Gs3lGvM(sheetContent, null, sheetState, false, null, elevation, scrimColor, 0L,
                    0L, (pt.p_2) content, composer, flags, 410);
            ProductListUiState state = (ProductListUiState) uiState.getValue();
            // Each rememberedValue call reads the next slot in order, so the remember blocks in
            // this method must keep their order. The callback is rebuilt only when the activity
            // instance changes or the slot is still empty.
            boolean activityChanged = composer.changedInstance(activity);
            Object actionCallback = composer.rememberedValue();
            d1.o_2.a_2 composerCompanion = d1.o_2.a_2.a;
            if (activityChanged || actionCallback == composerCompanion.getEmpty()) {
                actionCallback = new ProductListActionLambda(activity, 0);
                composer.updateRememberedValue(actionCallback);
            }
            activity.ProductListContent(state, (pt.l_2) actionCallback, composer, 6);
            // uiState is read again here rather than reusing state. Both branches open a replace
            // group with distinct keys, and the single endReplaceGroup closes whichever one was
            // opened.
            if (((ProductListUiState) uiState.getValue()).isLoading()) {
                composer.startReplaceGroup(-2035444969);
                SpinnerKt.Spinner(false, composer, 0, 1);
            } else {
                composer.startReplaceGroup(1325724052);
            }
            composer.endReplaceGroup();
            // The spinner is emitted before the box node closes, so it is a child of that box.
            composer.endNode();
            // Back handling is enabled only while the sheet is visible.
            boolean visible = sheetState.isVisible();
            boolean activityChangedForBack = composer.changedInstance(activity);
            Object backAction = composer.rememberedValue();
            if (activityChangedForBack || backAction == composerCompanion.getEmpty()) {
                backAction = new BackActionLambda(activity, 16);
                composer.updateRememberedValue(backAction);
            }
            c.g_2.BackHandler(visible, (pt.a_2) backAction, composer, 0, 0);
            ProductListBottomSheet bottomSheetType = ((ProductListUiState) uiState.getValue()).getBottomSheetType();
            m0_2 coroutineScope = this.coroutineScope;
            boolean scopeChanged = composer.changedInstance(coroutineScope);
            i2_2 keyboardController = this.keyboardController;
            // The effect is rebuilt if the scope, keyboard controller, uiState or sheet state
            // changes. Because it is keyed on bottomSheetType, it restarts whenever that type
            // changes.
            boolean bottomSheetInvalid = scopeChanged | composer.changed(keyboardController) | composer.changed(uiState) | composer.changedInstance(sheetState);
            Object bottomSheetEffect = composer.rememberedValue();
            if (bottomSheetInvalid || bottomSheetEffect == composerCompanion.getEmpty()) {
                ProductListActivity.BottomSheetLaunchEffect launchEffect = new ProductListActivity.BottomSheetLaunchEffect(coroutineScope, keyboardController, sheetState, uiState, null);
                composer.updateRememberedValue(launchEffect);
                bottomSheetEffect = launchEffect;
            }
            n0_2.LaunchedEffect(bottomSheetType, (pt.p_2) bottomSheetEffect, composer, 0);
            Unit unit = Unit.INSTANCE;
            boolean sheetStateInvalid = composer.changedInstance(sheetState) | composer.changedInstance(activity);
            Object sheetStateEffect = composer.rememberedValue();
            if (sheetStateInvalid || sheetStateEffect == composerCompanion.getEmpty()) {
                sheetStateEffect = new ProductListActivity.SheetStateEffect(sheetState, activity, null);
                composer.updateRememberedValue(sheetStateEffect);
            }
            // Unit never changes, so this effect starts once and is not restarted while sheetState
            // and activity keep the same remembered effect.
            n0_2.LaunchedEffect(unit, (pt.p_2) sheetStateEffect, composer, 6);
            if (d1.p_2.isTraceInProgress()) {
                d1.p_2.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
