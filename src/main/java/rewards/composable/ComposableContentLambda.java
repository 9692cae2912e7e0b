/*
 * Bundles four restartable composable calls behind one Function2 that the Compose runtime calls
 * with a Composer and a flags integer. Each constructor fixes variant and stores its arguments
 * into the shared slots (first to fifth, callback, firstInt, secondInt). invoke casts those slots
 * back and calls the matching composable. The slot an argument lands in differs between
 * constructors, so a constructor and its invoke case must be changed together. Every case returns
 * Unit.INSTANCE.
 */
package rewards.composable;

import androidx.compose.material.DismissState;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.wishlist.WishlistUIProduct;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.productlist.ProductListUiState;
import productlist.ui.ProductListUIKt;
import app.wishlist.composable.WishlistItemsKt;

public final class ComposableContentLambda implements Function2 {
    // Selects which composable invoke forwards to; each constructor sets its own variant.
    public final int variant;
    /**
     * Generic argument slots whose meaning depends on variant; for example, first holds a String
     * in variant 0 but a DismissState in variant 1.
     */
    public final Object first;
    public final Object second;
    /**
     * In variants 0 and 1, firstInt carries the caller's changed flags and secondInt the defaults
     * mask. In variants 2 and 3, firstInt is an index and secondInt the changed flags.
     */
    public final int firstInt;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Function1 callback;
    public final int secondInt;

    /**
     * Variant 3, a wishlist grid item. The item scope goes to first and the product to second, the
     * reverse of their parameter order.
     */
    public ComposableContentLambda(int index, int changed, WishlistUIProduct product, d0.u_2 itemScope, Map map, Function1 callback, androidx.compose.ui.unit.Density density, s2.b0_2 coordinates) {
        this.variant = 3;
        this.first = itemScope;
        this.second = product;
        this.firstInt = index;
        this.third = map;
        this.fourth = density;
        this.fifth = coordinates;
        this.callback = callback;
        this.secondInt = changed;
    }

    public ComposableContentLambda(DismissState state, Modifier modifier, Set directions, Function1 callback, Function3 background, Function3 dismissContent, int changed, int defaults) {
        this.variant = 1;
        this.first = state;
        this.second = modifier;
        this.third = directions;
        this.callback = callback;
        this.fourth = background;
        this.fifth = dismissContent;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    public ComposableContentLambda(String str, Function2 function2, Function0 function0, FeatureLink featureLink, String str2, Function1 callback, int changed, int defaults) {
        this.variant = 0;
        this.first = str;
        this.third = function2;
        this.fourth = function0;
        this.fifth = featureLink;
        this.second = str2;
        this.callback = callback;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    public ComposableContentLambda(ProductListUiState productListUiState, androidx.compose.ui.unit.Density density, int index, d0.w0_2 gridValue, vs.x_2 scopeValue, Function1 callback, Function1 secondCallback, int changed) {
        this.variant = 2;
        this.first = productListUiState;
        this.second = density;
        this.firstInt = index;
        this.third = gridValue;
        this.fourth = scopeValue;
        this.callback = callback;
        this.fifth = secondCallback;
        this.secondInt = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // In each case the Integer argument is unboxed only as a type check and otherwise ignored.
        // The flags passed on come from the captured field with its lowest bit set, then run
        // through updateChangedFlags.
        switch (this.variant) {
            case 0:
                ((Integer) second).intValue();
                // Slots are read back in the target's parameter order, not slot order: second
                // holds str2 and third holds the Function2.
                RewardsImageHeaderBottomSheetKt.RewardsImageHeaderBottomSheet((String) this.first, (Function2) this.third, (Function0) this.fourth, (FeatureLink) this.fifth, (String) this.second, this.callback, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 1:
                ((Integer) second).intValue();
                SwipeToDismissKt.SwipeToDismiss((DismissState) this.first, (Modifier) this.second, (Set) this.third, this.callback, (Function3) this.fourth, (Function3) this.fifth, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 2:
                ((Integer) second).intValue();
                // Variants 2 and 3 pass no defaults mask, so here the changed flags come from
                // secondInt rather than firstInt.
                ProductListUIKt.ProductListHeader((ProductListUiState) this.first, (androidx.compose.ui.unit.Density) this.second, this.firstInt, (d0.w0_2) this.third, (vs.x_2) this.fourth, this.callback, (Function1) this.fifth, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
            // Only the variant 3 constructor reaches this branch, since the other three
            // constructors set 0, 1 and 2.
            default:
                ((Integer) second).intValue();
                WishlistItemsKt.WishlistGridItem((d0.u_2) this.first, (WishlistUIProduct) this.second, this.firstInt, (Map) this.third, (androidx.compose.ui.unit.Density) this.fourth, (s2.b0_2) this.fifth, this.callback, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
        }
    }
}
