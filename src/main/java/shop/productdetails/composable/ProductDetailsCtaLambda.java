/*
 * Draws the primary call-to-action inside an animated vertical-fade scope. It reads the CTA state
 * and a product flag from the UI state. It then builds or reuses a remembered Function1 action
 * that bundles the state, coroutine scope, scroll state, onAction and two mutable state holders,
 * and hands both to ProductDetailsPrimaryCta.
 */
package shop.productdetails.composable;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PrimaryCtaActionLambda;
import androidx.compose.animation.AnimatedVisibilityScope;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import app.productdetails.PrimaryCtaState;
import app.productdetails.ProductDetailsUiState;

/* compiled from: ProductDetailsUI.kt */
public final class ProductDetailsCtaLambda implements Function3 {
    public final ProductDetailsUiState $state;
    public final CoroutineScope $viewModel;
    public final ScrollState $ctaText$delegate;
    public final Function1 onAction;
    /**
     * This holder and the int holder below are passed into the action but are not remember keys,
     * so a new holder on its own does not rebuild the action.
     */
    public final MutableFloatState $styles;
    public final MutableIntState $stickyCtaHeight$delegate;

    public ProductDetailsCtaLambda(ProductDetailsUiState productDetailsUiState, CoroutineScope coroutineScope, ScrollState scrollState, Function1 onAction, MutableFloatState mutableFloatState, MutableIntState mutableIntState) {
        this.$state = productDetailsUiState;
        this.$viewModel = coroutineScope;
        this.$ctaText$delegate = scrollState;
        this.onAction = onAction;
        this.$styles = mutableFloatState;
        this.$stickyCtaHeight$delegate = mutableIntState;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        AnimatedVisibilityScope this_AnimatedVisibilityVerticalFade = (AnimatedVisibilityScope) scope;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Throws on a null scope receiver before composing.
        Intrinsics.checkNotNullParameter(this_AnimatedVisibilityVerticalFade, "$this$AnimatedVisibilityVerticalFade");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(551152183, changed, -1, "com.norralix.android.shop.productdetails.composable.ProductDetailsUI.<anonymous>.<anonymous> (ProductDetailsUI.kt:219)");
        }
        ProductDetailsUiState productDetailsUiState = this.$state;
        PrimaryCtaState primaryCtaState = productDetailsUiState.getPrimaryCtaState();
        // The flag goes straight to the CTA composable, with no logic applied here.
        boolean isDisneyProduct = productDetailsUiState.isDisneyProduct();
        CoroutineScope coroutineScope = this.$viewModel;
        ScrollState scrollState = this.$ctaText$delegate;
        Function1 function1 = this.onAction;
        // All four checks run because | does not short-circuit, which keeps slot reads aligned; a
        // change in the state, scope, scroll state or onAction rebuilds the action.
        boolean invalid = composer.changedInstance(productDetailsUiState) | composer.changedInstance(coroutineScope) | composer.changed(scrollState) | composer.changed(function1);
        Object onPrimaryCta = composer.rememberedValue();
        // On first composition the slot holds the empty marker, so the action is created even when
        // no key changed.
        if (invalid || onPrimaryCta == Composer.ComposerCompanion.instance.getEmpty()) {
            PrimaryCtaActionLambda action = new PrimaryCtaActionLambda(productDetailsUiState, coroutineScope, function1, scrollState, this.$styles, this.$stickyCtaHeight$delegate, 1);
            composer.updateRememberedValue(action);
            onPrimaryCta = action;
        }
        // Flags 0 leave all argument comparisons to the callee.
        ProductDetailsUIKt.ProductDetailsPrimaryCta(primaryCtaState, isDisneyProduct, (Function1) onPrimaryCta, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
