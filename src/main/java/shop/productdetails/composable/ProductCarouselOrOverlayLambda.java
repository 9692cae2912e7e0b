/*
 * Acts as the body of two different scoped composable lambdas, picked by mode. Mode 0 runs inside
 * a box scope and draws a carousel item's icon row with a remembered click action. Any other mode
 * runs inside an animated-visibility scope and draws a white surface whose content is a remembered
 * overlay lambda. The five captured object fields are untyped, so each branch casts them to the
 * types it needs, and fields built for one mode fail with ClassCastException if read by the other.
 */
package shop.productdetails.composable;

import android.content.Context;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.animation.AnimatedVisibilityScope;
import app.carousel.HomescreenSection;
import app.carousel.StandardProductCarouselItemIconsKt;
import app.ui.lambdas.ActionInvoker;
import com.norralix.android.R;
import com.norralix.android.base.OfflineOverlayViewModel;
import com.norralix.android.views.model.StandardProductCarouselProduct;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import java.util.HashSet;
import kotlin.Function;
import kotlin.Unit;
import androidx.compose.material3.SheetState;
import androidx.compose.material.SurfaceKt;
import overlay.OfflineOverlayContentLambda;
import resources.ColorResourcesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.compose.extensions.TestTag;
import androidx.compose.ui.Modifier;

public final class ProductCarouselOrOverlayLambda implements Function3 {
    // Selects which composable this shared lambda class calls.
    public final int mode;
    /**
     * Both modes share these untyped fields; in mode 0 they carry, in order, a homescreen section,
     * a carousel product, a hash set, a Function1 and a Context.
     */
    public final Object $bottomSheetState;
    public final Object $coroutineScope;
    public final Object $overlayState;
    public final Function $retry;
    public final Object $skip;

    public ProductCarouselOrOverlayLambda(Object bottomSheetState, Object coroutineScope, Object overlayState, Function retry, Object skip, int mode) {
        this.mode = mode;
        this.$bottomSheetState = bottomSheetState;
        this.$coroutineScope = coroutineScope;
        this.$overlayState = overlayState;
        this.$retry = retry;
        this.$skip = skip;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                HomescreenSection homescreenSection = (HomescreenSection) this.$bottomSheetState;
                StandardProductCarouselProduct standardProductCarouselProduct = (StandardProductCarouselProduct) this.$coroutineScope;
                HashSet hashSet = (HashSet) this.$overlayState;
                Function1 function1 = (Function1) this.$retry;
                Context context = (Context) this.$skip;
                BoxScope StandardProductCarouselItem = (BoxScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Intrinsics.checkNotNullParameter(StandardProductCarouselItem, "$this$StandardProductCarouselItem");
                // Runs the body unless the changed bits masked by 17 equal 16, meaning the
                // argument is reported unchanged and the force bit 1 is clear; in that case it
                // skips to the group end and keeps the last output.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1067717744, changed, -1, "com.norralix.android.shop.productdetails.composable.ProductDetailsProductCarousel.<anonymous>.<anonymous> (ProductDetailsProductCarousel.kt:51)");
                    }
                    // The non-short-circuit | makes all four checks run every time, so the
                    // composer's slot reads stay in the same order; any true result rebuilds the
                    // click action.
                    boolean invalid = composer.changedInstance(homescreenSection) | composer.changed(function1) | composer.changed(standardProductCarouselProduct) | composer.changedInstance(context);
                    Object onIconClick = composer.rememberedValue();
                    // The action is also built on first composition, when the slot still holds the
                    // composer's empty marker.
                    if (invalid || onIconClick == Composer.ComposerCompanion.instance.getEmpty()) {
                        ActionInvoker actionInvoker = new ActionInvoker(homescreenSection, function1, standardProductCarouselProduct, context, 3);
                        composer.updateRememberedValue(actionInvoker);
                        onIconClick = actionInvoker;
                    }
                    // The remembered action becomes the icon click handler; flags 0 leave argument
                    // comparisons to the callee.
                    StandardProductCarouselItemIconsKt.StandardProductCarouselItemIcons(homescreenSection, standardProductCarouselProduct, hashSet, (Function0) onIconClick, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Unlike mode 0, this branch has no skip check and composes the surface on every call.
            default: {
                SheetState sheetState = (SheetState) this.$bottomSheetState;
                CoroutineScope coroutineScope = (CoroutineScope) this.$coroutineScope;
                OfflineOverlayViewModel.OverlayUIState overlayUIState = (OfflineOverlayViewModel.OverlayUIState) this.$overlayState;
                Function0 retry = (Function0) this.$retry;
                Function0 skip = (Function0) this.$skip;
                AnimatedVisibilityScope AnimatedVisibility = (AnimatedVisibilityScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Throws on a null scope receiver before composing.
                Intrinsics.checkNotNullParameter(AnimatedVisibility, "$this$AnimatedVisibility");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1557936739, changed, -1, "com.norralix.android.base.composable.OfflineOverlay.<anonymous> (OfflineOverlay.kt:77)");
                }
                TestTag testTag = TestTag.of("OfflineOverlay$lambda$0");
                // The surface gets a test-tag modifier and a background color read from a
                // resource; its content is a lambda remembered under a fixed key, so one instance
                // survives recomposition while it picks up the current sheet state, scope, overlay
                // state and both callbacks.
                SurfaceKt.Surface_F_jzlyU(TestTagKt.testTagSurfaceModifier(Modifier.Companion.INSTANCE.then(testTag)), null, ColorResourcesKt.colorResource(R.color.background_white, composer, 0), 0L, null, 0.0f, (Function2) ComposableLambdaKt.rememberComposableLambda(-748468767, true, new OfflineOverlayContentLambda(sheetState, coroutineScope, overlayUIState, retry, skip), composer, 54), composer, 1572864, 58);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
