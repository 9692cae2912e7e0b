/*
 * Returns a fixed value, or a freshly built one, chosen by an int mode that is set once at
 * construction. Modes 0 to 9 each have their own case. Every other value, negative ones included,
 * falls to the default, which asks CredentialsStore.instance whether credentials are present.
 */
package views.composable;

import androidx.compose.material.Typography;
import androidx.compose.ui.unit.Dp;
import com.norralix.android.R;
import com.norralix.android.shop.productlist.ProductListActivity;
import com.norralix.android.shop.productlist.ProductListViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.productlist.ProductListPageContentRepositoryImpl;
import app.search2.ProductSearchUseCase;
import app.session.CredentialsStore;

public final class ConstantSupplier
implements Function0 {
    public final int $mode;

    public ConstantSupplier(int mode) {
        this.$mode = mode;
    }

    @Override
    public final Object invoke() {
        // Each mode stands for a separate lambda that only produces a value
        switch (this.$mode) {
            default: {
                return CredentialsStore.instance.hasCredentials();
            }
            // Cases 9, 4 and 2 build a new object on every invoke, so callers never share one
            // instance.
            case 9: {
                ProductListActivity.Companion companion = ProductListActivity.Companion;
                // The trailing 1 and null follow the Kotlin default-arguments convention: bit 0
                // set means the first parameter takes its default, so the null passed for it is
                // not used.
                ProductSearchUseCase productSearchUseCase = new ProductSearchUseCase(null, 1, null);
                return ProductListViewModel.Companion.createProductListViewModelFactory(productSearchUseCase, ProductListPageContentRepositoryImpl.INSTANCE);
            }
            case 8: {
                return Unit.INSTANCE;
            }
            case 7: {
                return "Writing settings file to json_cache.";
            }
            case 6: {
                return "Settings loaded from json_cache were invalid.";
            }
            case 5: {
                return Unit.INSTANCE;
            }
            case 4: {
                return new r.c0_2<>(50);
            }
            case 3: {
                return 8;
            }
            case 2: {
                // 16383 is 2^14 - 1, one set bit for each of the 14 null arguments, so under the
                // Kotlin default-arguments convention every parameter takes its default.
                return new Typography(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16383, null);
            }
            case 1: {
                return Dp.box_impl(Dp.constructor_impl(0));
            }
            case 0: {
                return R.color.info_component_header_body;
            }
        }
    }
}
