/*
 * Replays one of two composables, chosen by the constructor that built the object. The Context and
 * ShopCategory constructor sets variant 0 and replays subLevelCategory. The filter-option
 * constructor sets variant 1 and replays topLevelFilterItem. The untyped target and model fields
 * hold different types in each variant and are cast back in invoke, so variant and constructor
 * must stay in step.
 */
package categorytree;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.shop.categories.model.ShopCategory;
import com.norralix.android.shop.productlist.model.ProductListFilterOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import productlist.ui.ProductListFilterBottomSheetContentKt;

import app.productlist.ProductListUiState;

public final class DeferredComposableLambda implements Function2 {
    /**
     * 0 marks a sub-level category entry and 1 a top-level filter item; any value other than 0
     * takes the filter-item branch.
     */
    public final int variant;
    public final Object target;
    public final boolean selected;
    public final Object model;
    public final Function1 onClick;
    public final int changed;

    public DeferredComposableLambda(Context context, boolean selected, ShopCategory shopCategory, Function1 onClick, int changed) {
        this.variant = 0;
        this.target = context;
        this.selected = selected;
        this.model = shopCategory;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArgument) {
        switch (this.variant) {
            case 0:
                ((Integer) changedArgument).intValue();
                CategoryTreeUiKt.subLevelCategory((Context) this.target, this.selected, (ShopCategory) this.model, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedArgument).intValue();
                // Here target is the TopLevel filter option and model the ProductListUiState,
                // whereas in variant 0 target is the Context and model the ShopCategory.
                ProductListFilterBottomSheetContentKt.topLevelFilterItem((ProductListFilterOption.TopLevel) this.target, (ProductListUiState) this.model, this.selected, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public DeferredComposableLambda(ProductListFilterOption.TopLevel topLevel, ProductListUiState productListUiState, boolean selected, Function1 onClick, int changed) {
        this.variant = 1;
        this.target = topLevel;
        this.model = productListUiState;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }
}
