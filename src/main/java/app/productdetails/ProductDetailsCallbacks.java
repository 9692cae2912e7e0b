/*
 * Adapts single-argument callbacks to the product details activity, with classId picking the body.
 * Cases 0, 1 and 2, and every classId above 3, pass a non-null action string to performAction.
 * Case 3 hands a ProductDetailsResult to handleProductState. ProductDetailsContent creates this
 * class with classId 0 as the bottom-sheet snackbar action handler.
 */
package app.productdetails;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.ProductDetailsResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsCallbacks implements Function1 {
  // Selects which of the merged lambda bodies runs
  public final int classId;
  public final ProductDetailsActivity activity;

  public ProductDetailsCallbacks(ProductDetailsActivity productDetailsActivity, int classId) {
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
        // A null action throws from this check before performAction runs.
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
        String actionString = (String) obj;
        ProductDetailsActivity.Companion companion3 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(actionString, "it");
        productDetailsActivity.performAction(actionString);
        return Unit.INSTANCE;
      case 3:
        ProductDetailsResult productDetailsResult = (ProductDetailsResult) obj;
        ProductDetailsActivity.Companion companion4 = ProductDetailsActivity.INSTANCE;
        // On null input the exception names the parameter productSearchResponseCallback rather
        // than it.
        Intrinsics.checkNotNullParameter(productDetailsResult, "productSearchResponseCallback");
        productDetailsActivity.handleProductState(productDetailsResult);
        return Unit.INSTANCE;
      default:
        // Reached for classId 4 and above, and behaves the same as cases 0 to 2.
        String defaultAction = (String) obj;
        ProductDetailsActivity.Companion companion5 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(defaultAction, "it");
        productDetailsActivity.performAction(defaultAction);
        return Unit.INSTANCE;
    }
  }
}
