package settings.composable;

import app.compose2.o_2;
import app.compose2.w2_2;

import java.util.List;

import kotlin.Unit;

import pt.l_2;
import pt.p_2;

import shop.productdetails.composable.ProductDetailsQuickLinksKt;

/**
 * Both composables take the same list and item callback, so one class serves both.
 */
public final class SwitchableSectionLambda implements p_2 {
    // selects which composable this lambda renders
    public final int variant;
    public final List items;
    public final l_2 onItemClick;
    public final int changed;

    /**
     * The argument order differs from the field order: changed comes before variant.
     */
    public SwitchableSectionLambda(List items, int changed, int variant, l_2 onItemClick) {
        this.variant = variant;
        this.items = items;
        this.onItemClick = onItemClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        o_2 composer = (o_2) obj;
        // Only variant 0 draws DiagnosticsSection. Every other value, including negatives, draws
        // ProductDetailsQuickLinks.
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = w2_2.updateChangedFlags(changed | 1);
                    DiagnosticsSectionKt.DiagnosticsSection(items, onItemClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = w2_2.updateChangedFlags(changed | 1);
                    ProductDetailsQuickLinksKt.ProductDetailsQuickLinks(items, onItemClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
