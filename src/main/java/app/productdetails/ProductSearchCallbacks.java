/*
 * Adapts single-argument callbacks to the product details activity, with classId picking the body.
 * Cases 0 and 1 send a non-null action string to performAction. Case 2 and every classId above it
 * pass a ProductDetailsResult to handleProductState, so those bodies behave the same.
 */
package app.productdetails;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.ProductDetailsResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductSearchCallbacks implements Function1 {
  // Selects which of the merged lambda bodies runs
  public final int classId;
  public final ProductDetailsActivity activity;

  public ProductSearchCallbacks(ProductDetailsActivity productDetailsActivity, int classId) {
    this.classId = classId;
    this.activity = productDetailsActivity;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    int classId = this.classId;
    ProductDetailsActivity productDetailsActivity = this.activity;
    switch (classId) {
      case 0:
        String str = (String) obj;
        ProductDetailsActivity.Companion companion = ProductDetailsActivity.INSTANCE;
        // A null action throws here before performAction is reached.
        Intrinsics.checkNotNullParameter(str, "it");
        productDetailsActivity.performAction(str);
        return Unit.INSTANCE;
      case 1:
        String action = (String) obj;
        ProductDetailsActivity.Companion companion2 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(action, "it");
        productDetailsActivity.performAction(action);
        return Unit.INSTANCE;
      case 2:
        ProductDetailsResult productDetailsResult = (ProductDetailsResult) obj;
        ProductDetailsActivity.Companion companion3 = ProductDetailsActivity.INSTANCE;
        // On null input the exception names productSearchResponseCallback, not it.
        Intrinsics.checkNotNullParameter(productDetailsResult, "productSearchResponseCallback");
        productDetailsActivity.handleProductState(productDetailsResult);
        return Unit.INSTANCE;
      default:
        // Reached for classId 3 or above. An argument that is not a ProductDetailsResult fails at
        // this cast with ClassCastException.
        ProductDetailsResult searchResult = (ProductDetailsResult) obj;
        ProductDetailsActivity.Companion companion4 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(searchResult, "productSearchResponseCallback");
        productDetailsActivity.handleProductState(searchResult);
        return Unit.INSTANCE;
    }
  }
}
