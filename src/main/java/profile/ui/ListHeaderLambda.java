/*
 * Captures one string and the Compose changed flags so that a single-string composable can be
 * called again on recomposition. Kind chooses which composable runs. Kinds 0 to 5 each map to one
 * composable from the profile, brand list, homescreen tile or product detail screens. Any other
 * kind falls through to the promo message of a product list item.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.components.BrandsAToZUIKt;
import app.homescreen.modules.TilesFourModuleKt;
import productlist.ui.ProductListUIKt;
import shop.productdetails.composable.ProductDetailsImageCarouselKt;
import shop.productdetails.composable.ProductNameHeaderKt;
import shop.productdetails.composable.SubBrandHeaderKt;

// Recomposition lambda for composables taking a single string; kind selects the composable.
public final class ListHeaderLambda implements Function2 {
    public final int kind;
    public final String text;
    public final int changed;

    /**
     * Parameters arrive in the order text, changed, kind, which differs from the field order, so
     * callers must pass them in this order.
     */
    public ListHeaderLambda(String text, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        ((Integer) arg1).intValue();
        // The second argument is unboxed only as an Integer cast. Its value is not used, because
        // each branch builds its flags from the captured changed value.
        switch (kind) {
            case 0: {
                // Every branch sets bit 0 of the captured flags and passes them through
                // updateChangedFlags. Only the target composable differs.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ProfileRowUIKt.ProfileRowIcon(text, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BrandsAToZUIKt.headerItem(text, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            }
            case 2: {
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                TilesFourModuleKt.TilesFourCardLink(text, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 3: {
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ProductDetailsImageCarouselKt.ProductDetailsImagePreview(text, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            }
            case 4: {
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ProductNameHeaderKt.ProductNameHeader(text, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            }
            case 5: {
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SubBrandHeaderKt.SubBrandHeader(text, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            default: {
                // Any kind outside 0 to 5, negative values included, renders ListItemPromoMessage.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ProductListUIKt.ListItemPromoMessage(text, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
