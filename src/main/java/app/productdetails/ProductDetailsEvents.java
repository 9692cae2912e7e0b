/*
 * Adapts single-argument product details callbacks to the activity, with classId choosing the
 * body. Case 0 sends an action string to performAction. Case 1 and every other classId forward a
 * UI event to the view model's onUIEvent, so those two bodies behave the same.
 */
package app.productdetails;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.ProductDetailsEvent2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsEvents implements Function1 {
  // Selects which of the merged lambda bodies runs
  public final int classId;
  public final ProductDetailsActivity activity;

  public ProductDetailsEvents(ProductDetailsActivity productDetailsActivity, int classId) {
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
        // A null string throws here, before the activity is touched; a non-string argument has
        // already failed at the cast.
        Intrinsics.checkNotNullParameter(str, "it");
        productDetailsActivity.performAction(str);
        return Unit.INSTANCE;
      case 1:
        ProductDetailsEvent2.UiEvent uiEvent = (ProductDetailsEvent2.UiEvent) obj;
        ProductDetailsActivity.Companion companion2 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(uiEvent, "it");
        productDetailsActivity.getProductDetailsViewModel().onUIEvent(uiEvent);
        return Unit.INSTANCE;
      default:
        // Any classId from 2 upward lands here, giving the same result as case 1.
        ProductDetailsEvent2.UiEvent otherUiEvent = (ProductDetailsEvent2.UiEvent) obj;
        ProductDetailsActivity.Companion companion3 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(otherUiEvent, "it");
        productDetailsActivity.getProductDetailsViewModel().onUIEvent(otherUiEvent);
        return Unit.INSTANCE;
    }
  }
}
