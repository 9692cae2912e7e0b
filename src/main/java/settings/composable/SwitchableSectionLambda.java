/*
 * Repeats either the diagnostics section or the product quick-links list with a captured item list
 * and click callback. It chooses by variant and passes the composer given to invoke.
 */
package settings.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shop.productdetails.composable.ProductDetailsQuickLinksKt;

public final class SwitchableSectionLambda implements Function2 {
    // selects which composable this lambda renders
    public final int variant;
    public final List items;
    public final Function1 onItemClick;
    public final int changed;

    /**
     * The parameter order puts changed and variant before onItemClick, so callers pass the
     * callback last even though it is stored before changed.
     */
    public SwitchableSectionLambda(List items, int changed, int variant, Function1 onItemClick) {
        this.variant = variant;
        this.items = items;
        this.onItemClick = onItemClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Variant 0 gives DiagnosticsSection; any other value gives ProductDetailsQuickLinks with
        // the same list and callback.
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DiagnosticsSectionKt.DiagnosticsSection(items, onItemClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ProductDetailsQuickLinksKt.ProductDetailsQuickLinks(items, onItemClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
