/*
 * Restart lambda for ProductDetailsGeneralInfo. The constructor stores the UI state, a
 * CoroutineScope, four Function1 callbacks, a Function0 retry action, the changed mask and a
 * variant. invoke passes the seven values back with the supplied Composer and the mask with bit 0
 * set via updateChangedFlags. Every variant value leads to the same call with the same arguments.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.productdetails.ProductDetailsUiState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ProductDetailsActionsComposable implements Function2 {
    public final int $$changed;

    // Selects which call site created this lambda; both invoke the same composable.
    public final int $variant;

    public final Function0 $retryOnClick;

    /**
     * Holds a CoroutineScope, passed as the second argument.
     */
    public final CoroutineScope $scrollState;

    public final Function1 $onBottomSheetClick;

    public final Function1 $onItemClick;

    /**
     * A Function1 passed sixth; it and $sharedTransitionScope are the two Function1 values that
     * follow the retry action.
     */
    public final Function1 $selectedPage;

    public final Function1 $sharedTransitionScope;

    public final ProductDetailsUiState $uiState;

    /**
     * Parameter order matches the call's argument order; only the mask and the variant come after,
     * and the variant is not passed on.
     */
    public ProductDetailsActionsComposable(
            ProductDetailsUiState productDetailsUiState,
            CoroutineScope scope,
            Function1 onBottomSheetClick,
            Function1 onItemClick,
            Function0 retryOnClick,
            Function1 selectedPage,
            Function1 sharedTransitionScope,
            int changed,
            int variant) {
        this.$variant = variant;
        this.$uiState = productDetailsUiState;
        this.$scrollState = scope;
        this.$onBottomSheetClick = onBottomSheetClick;
        this.$onItemClick = onItemClick;
        this.$retryOnClick = retryOnClick;
        this.$selectedPage = selectedPage;
        this.$sharedTransitionScope = sharedTransitionScope;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Changing only one branch would make the two call sites behave differently, so edit both
        // together.
        switch (this.$variant) {
            case 0:
                ProductDetailsUIKt.ProductDetailsGeneralInfo(
                        this.$uiState,
                        this.$scrollState,
                        this.$onBottomSheetClick,
                        this.$onItemClick,
                        this.$retryOnClick,
                        this.$selectedPage,
                        this.$sharedTransitionScope,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                ProductDetailsUIKt.ProductDetailsGeneralInfo(
                        this.$uiState,
                        this.$scrollState,
                        this.$onBottomSheetClick,
                        this.$onItemClick,
                        this.$retryOnClick,
                        this.$selectedPage,
                        this.$sharedTransitionScope,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
