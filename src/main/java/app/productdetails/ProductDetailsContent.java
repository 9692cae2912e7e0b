/*
 * Builds the product details screen in Jetpack Compose through two nested bodies that share the
 * same sheet state, coroutine scope, activity, keyboard controller, UI state and sheet content.
 * Any classId other than 0 draws a white Surface whose content is a new instance of this class
 * with classId 0. Body 0 lays out a Box holding a modal bottom sheet layout and, when the snackbar
 * state asks for it, the bottom-sheet snackbars. After the Box it draws a loading spinner,
 * installs a back handler tied to sheet visibility, and launches two effects keyed on Unit and on
 * the bottom sheet type.
 */
package app.productdetails;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;

import app.compose.ComposeLambda;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.Updater;
import androidx.activity.compose.BackHandlerKt;
import app.rewards.LaunchCoroutineAction;
import app.util2.BooleanKt;

import androidx.compose.ui.res.ColorResources_androidKt;

import androidx.compose.ui.graphics.Color;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.ProductDetailsSection;
import com.norralix.android.shop.productdetails.ProductDetailsSnackbarState;

import cd.ComposeTag;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.CompositeKeyHelper;

import pm.NodeUpdateHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.unit.Dp;

import androidx.compose.ui.layout.MeasurePolicy;

import shop.productdetails.composable.ProductDetailsSnackbarsKt;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.SurfaceKt;

import views.composable.SpinnerFadeKt;

public final class ProductDetailsContent implements Function2 {
  // 0: bottom sheet layout inside the surface, otherwise the surface itself
  public final int classId;
  public final ModalBottomSheetState sheetState;
  public final CoroutineScope coroutineScope;
  public final ProductDetailsActivity activity;
  public final androidx.compose.ui.platform.SoftwareKeyboardController platformController;
  /**
   * Read through getValue() at each use, so every read sees the current ProductDetailsUiState
   * during recomposition.
   */
  public final androidx.compose.runtime.State uiState;
  /**
   * Sheet content handed unchanged to ModalBottomSheetLayout in body 0.
   */
  public final Function3 sheetContent;

  public ProductDetailsContent(ModalBottomSheetState sheetState, CoroutineScope coroutineScope, ProductDetailsActivity activity, androidx.compose.ui.platform.SoftwareKeyboardController platformController, androidx.compose.runtime.State uiState, Function3 sheetContent, int classId) {
    this.classId = classId;
    this.sheetState = sheetState;
    this.coroutineScope = coroutineScope;
    this.activity = activity;
    this.platformController = platformController;
    this.uiState = uiState;
    this.sheetContent = sheetContent;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    int classId = this.classId;
    Modifier.Companion companion = Modifier.Companion;
    switch (classId) {
      case 0: {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        ProductDetailsActivity.Companion activityCompanion = ProductDetailsActivity.INSTANCE;
        // Flags masked with 3 equal to 2 mean no parameter changed, so the composer may skip
        // unless bit 0 forces the body. For example, intValue 2 can skip, while intValue 3 runs.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1920345919, intValue, -1, "com.norralix.android.shop.productdetails.ProductDetailsActivity.ProductDetailsUI.<anonymous>.<anonymous> (ProductDetailsActivity.kt:218)");
          }
          Modifier boxModifier = companion.then(ComposeTag.of("ProductDetailsUI$lambda$2$0"));
          // Children are aligned top-start, and the Box does not pass its minimum constraints down
          // to them.
          MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
          int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
          CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
          Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, boxModifier);
          ComposeUiNode.Companion uiNodeCompanion = ComposeUiNode.Companion;
          Function0<ComposeUiNode> constructor = uiNodeCompanion.getConstructor();
          // A composer without an applier cannot emit layout nodes, so the error is reported
          // before the node is started.
          if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
          }
          // Box node holding the sheet layout and the snackbars
          composer.startReusableNode();
          // On first composition a new layout node is created; on recomposition the existing node
          // is reused.
          if (composer.getInserting()) {
            composer.createNode(constructor);
          } else {
            composer.useNode();
          }
          // The measure policy, composition locals, key hash and modifier must be written between
          // startReusableNode and endNode so they apply to this Box.
          Composer updaterComposer = Updater.constructor_impl(composer);
          NodeUpdateHelper.setMeasurePolicyAndLocals(uiNodeCompanion, updaterComposer, measurePolicy, updaterComposer, currentCompositionLocalMap);
          Updater.set_impl(updaterComposer, materializedModifier, CompositeKeyHelper.applyCompositeKeyHash(uiNodeCompanion, updaterComposer, compositeKeyHash, updaterComposer));
          float sheetElevation = Dp.constructor_impl(0);
          long transparent = Color.Companion.getTransparent_0d7_KjU();
          final ProductDetailsActivity productDetailsActivity = this.activity;
          final androidx.compose.runtime.State uiState = this.uiState;
          // The layout's main content is a remembered composable lambda over the activity and UI
          // state, kept under the fixed key 1207463150 so the same lambda instance survives
          // recomposition.
          ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(1207463150, true, new ComposeLambda(5, productDetailsActivity, uiState), composer, 54);
          int changedFlags = ModalBottomSheetState.$stable << 6 | 0x301b0000;
          Function3 sheetContent = this.sheetContent;
          ModalBottomSheetState sheetState = this.sheetState;
          // Default mask 410 (binary 110011010) marks parameters 1, 3, 4, 7 and 8 as defaulted, so
          // the null, false and 0L placeholders are ignored. Only the sheet content, sheet state,
          // zero elevation, transparent colour and remembered content are actually supplied.
          ModalBottomSheetKt.ModalBottomSheetLayout_Gs3lGvM(sheetContent, null, sheetState, false, null, sheetElevation, transparent, 0L, 0L, (Function2) rememberComposableLambda, composer, changedFlags, 410);
          ProductDetailsSnackbarState snackbarState = ((ProductDetailsUiState) uiState.getValue()).getSnackbarState();
          // Snackbars show here only when a snackbar state exists and its isBottomSheet is true. A
          // missing state reaches orFalse as null.
          boolean showSnackbar = BooleanKt.orFalse(snackbarState != null ? Boolean.valueOf(snackbarState.isBottomSheet()) : null);
          Composer.Companion composerCompanion = Composer.Companion;
          if (showSnackbar) {
            // Each branch opens its own replace group with a distinct key, so the composer can
            // tell the two shapes apart when the condition flips. The empty group in the else
            // branch keeps the group structure matching.
            composer.startReplaceGroup(-1466647411);
            ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) uiState.getValue();
            // The snackbar handler is rebuilt only when the activity instance or the UI state
            // object changes; otherwise the remembered one is reused.
            boolean snackbarInputsChanged = composer.changedInstance(productDetailsActivity) | composer.changed(uiState);
            Object rememberedValue = composer.rememberedValue();
            if (snackbarInputsChanged || rememberedValue == composerCompanion.getEmpty()) {
              rememberedValue = new androidx.compose.foundation.b_2(23, productDetailsActivity, uiState);
              composer.updateRememberedValue(rememberedValue);
            }
            Function1 snackbarHandler = (Function1) rememberedValue;
            boolean activityChanged = composer.changedInstance(productDetailsActivity);
            Object rememberedValue2 = composer.rememberedValue();
            if (activityChanged || rememberedValue2 == composerCompanion.getEmpty()) {
              // The action handler depends only on the activity. It is a ProductDetailsCallbacks
              // with classId 0, which sends each non-null action string to performAction.
              rememberedValue2 = new ProductDetailsCallbacks(productDetailsActivity, 0);
              composer.updateRememberedValue(rememberedValue2);
            }
            Function1 actionHandler = (Function1) rememberedValue2;
            ProductDetailsSnackbarsKt.ProductDetailsSnackbars(BoxScopeInstance.INSTANCE, productDetailsUiState, true, snackbarHandler, actionHandler, composer, 390);
            composer.endReplaceGroup();
          } else {
            composer.startReplaceGroup(-1466264933);
            composer.endReplaceGroup();
          }
          // Closes the Box, so the spinner, back handler and effects below are emitted after it
          // rather than inside it.
          composer.endNode();
          // The spinner shows while the UI state asks for it, or while the sheet is the wishlist
          // section and its boards are loading; && binds tighter than ||. For example, with
          // showSpinner false, an AddToWishlist sheet and boards loading, it shows.
          SpinnerFadeKt.SpinnerFade(((ProductDetailsUiState) uiState.getValue()).getShowSpinner() || ((ProductDetailsUiState) uiState.getValue()).getBottomSheetType() instanceof ProductDetailsSection.AddToWishlist && ((ProductDetailsUiState) uiState.getValue()).isWishlistBoardsLoading(), false, composer, 0, 2);
          boolean isVisible = sheetState.isVisible();
          CoroutineScope coroutineScope = this.coroutineScope;
          boolean backInputsChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(sheetState);
          Object rememberedValue3 = composer.rememberedValue();
          if (backInputsChanged || rememberedValue3 == composerCompanion.getEmpty()) {
            rememberedValue3 = new LaunchCoroutineAction(coroutineScope, sheetState, 1);
            composer.updateRememberedValue(rememberedValue3);
          }
          // Back presses are intercepted only while the sheet is visible. The remembered handler
          // is rebuilt if the coroutine scope or sheet state instance changes.
          BackHandlerKt.BackHandler(isVisible, (Function0) rememberedValue3, composer, 0, 0);
          Unit unit = Unit.INSTANCE;
          boolean observerInputsChanged = composer.changedInstance(sheetState) | composer.changedInstance(productDetailsActivity);
          Object rememberedValue4 = composer.rememberedValue();
          if (observerInputsChanged || rememberedValue4 == composerCompanion.getEmpty()) {
            rememberedValue4 = new ProductDetailsActivity.BottomSheetStateObserverCoroutine(sheetState, productDetailsActivity, null);
            composer.updateRememberedValue(rememberedValue4);
          }
          // Keyed on Unit, this effect starts once when it enters composition and is not restarted
          // by later recompositions, even if a new coroutine object is remembered for a changed
          // sheet state or activity.
          EffectsKt.LaunchedEffect(unit, (Function2) rememberedValue4, composer, 6);
          ProductDetailsSection bottomSheetType = ((ProductDetailsUiState) uiState.getValue()).getBottomSheetType();
          boolean scopeChanged = composer.changedInstance(coroutineScope);
          androidx.compose.ui.platform.SoftwareKeyboardController platformController = this.platformController;
          boolean sheetInputsChanged = scopeChanged | composer.changed(platformController) | composer.changed(uiState) | composer.changedInstance(sheetState);
          Object rememberedValue5 = composer.rememberedValue();
          if (sheetInputsChanged || rememberedValue5 == composerCompanion.getEmpty()) {
            // The coroutine is rebuilt when the scope, keyboard controller, UI state or sheet
            // state changes, but only a change of the effect key below restarts it.
            rememberedValue5 = new ProductDetailsActivity.LaunchBottomSheetCoroutine(coroutineScope, platformController, sheetState, uiState, null);
            composer.updateRememberedValue(rememberedValue5);
          }
          // Keyed on the bottom sheet type, so this effect is cancelled and relaunched whenever
          // the UI state switches to a section that is not equal to the previous one.
          EffectsKt.LaunchedEffect(bottomSheetType, (Function2) rememberedValue5, composer, 0);
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        } else {
          composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        ProductDetailsActivity.Companion activityCompanion = ProductDetailsActivity.INSTANCE;
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(12242045, intValue, -1, "com.norralix.android.shop.productdetails.ProductDetailsActivity.ProductDetailsUI.<anonymous> (ProductDetailsActivity.kt:214)");
          }
          // Default mask 58 (binary 111010) leaves the null, 0L and 0.0F placeholders to their
          // defaults, so only the tagged modifier, the background_white colour and the content are
          // supplied. The content is a new classId 0 instance wrapped under key -1920345919, the
          // same key body 0 traces, so body 0 runs inside this white surface.
          SurfaceKt.Surface_F_jzlyU(TestTagKt.testTagSurfaceModifier(companion.then(ComposeTag.of("ProductDetailsUI$lambda$2"))), null, ColorResources_androidKt.colorResource(com.norralix.android.R.color.background_white, composer, 0), 0L, null, 0.0F, (Function2) ComposableLambdaKt.rememberComposableLambda(-1920345919, true, new ProductDetailsContent(this.sheetState, coroutineScope, activity, platformController, uiState, sheetContent, 0), composer, 54), composer, 1572864, 58);
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        } else {
          composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
