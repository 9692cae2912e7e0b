/*
 * Acts as the body of an animated vertical-fade block that draws one product-details info row,
 * choosing the row's second argument from the captured isTablet flag.
 */
package shop.productdetails.composable;

import androidx.compose.animation.AnimatedVisibilityScope;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

/* compiled from: ProductDetailsUI.kt */
public final class ProductDetailsInfoRowLambda implements Function3 {
    public final InfoRowType $data;
    public final boolean $isTablet;

    public ProductDetailsInfoRowLambda(InfoRowType infoRowType, boolean isTablet) {
        this.$data = infoRowType;
        this.$isTablet = isTablet;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        AnimatedVisibilityScope this_AnimatedVisibilityVerticalFade = (AnimatedVisibilityScope) scope;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Throws on a null scope receiver before drawing.
        Intrinsics.checkNotNullParameter(this_AnimatedVisibilityVerticalFade, "$this$AnimatedVisibilityVerticalFade");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1858759959, changed, -1, "com.norralix.android.shop.productdetails.composable.ProductDetailsGeneralInfo.<anonymous> (ProductDetailsUI.kt:455)");
        }
        // The second argument is a Dp value in float form: 24 when $isTablet is true and 32
        // otherwise, so a tablet gets the smaller value; flags 0 leave comparisons to the callee.
        ProductDetailsInfoRowKt.ProductDetailsInfoRow(this.$data, this.$isTablet ? 24.0f : 32.0f, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
