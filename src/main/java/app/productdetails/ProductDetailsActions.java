/*
 * Adapts single-argument callbacks from the product details UI to the activity, with classId
 * choosing the body. Cases 0 to 2 pass an action string to performAction. Any other classId
 * forwards a UI event to the view model's onUIEvent.
 */
package app.productdetails;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.ProductDetailsEvent2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsActions implements Function1 {
  // Selects which of the merged lambda bodies runs
  public final int classId;
  public final ProductDetailsActivity activity;

  public ProductDetailsActions(ProductDetailsActivity productDetailsActivity, int classId) {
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
        // A null string throws here, before performAction is reached.
        Intrinsics.checkNotNullParameter(str, "it");
        productDetailsActivity.performAction(str);
        return Unit.INSTANCE;
      case 1:
        String action = (String) obj;
        ProductDetailsActivity.Companion companion2 = ProductDetailsActivity.INSTANCE;
        // Unlike cases 0 and 2, this body passes the action on without a null check.
        productDetailsActivity.performAction(action);
        return Unit.INSTANCE;
      case 2:
        String actionString = (String) obj;
        ProductDetailsActivity.Companion companion3 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(actionString, "it");
        productDetailsActivity.performAction(actionString);
        return Unit.INSTANCE;
      default:
        // classId 3 or any larger value reaches this body. A classId that does not match the
        // argument type fails at this cast with ClassCastException.
        ProductDetailsEvent2.UiEvent uiEvent = (ProductDetailsEvent2.UiEvent) obj;
        ProductDetailsActivity.Companion companion4 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(uiEvent, "it");
        productDetailsActivity.getProductDetailsViewModel().onUIEvent(uiEvent);
        return Unit.INSTANCE;
    }
  }
}
