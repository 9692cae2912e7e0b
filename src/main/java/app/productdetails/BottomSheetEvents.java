/*
 * Routes product details bottom-sheet interactions to the activity's view model, with classId
 * picking one of two bodies. Body 0 takes a tapped section and, unless clicks are disabled, first
 * records it as the bottom sheet state and then sends a matching follow-up. That follow-up is a
 * ratings interaction, a bundle selection, a size-guide tracking event, or both a ratings
 * interaction and a ratings tracking event. Any other classId forwards a UI event to the view
 * model unchanged.
 */
package app.productdetails;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.ProductDetailsEvent2;
import com.norralix.android.shop.productdetails.ProductDetailsSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetEvents implements Function1 {
  // Selects which of the merged lambda bodies runs
  public final int classId;
  public final ProductDetailsActivity activity;

  public BottomSheetEvents(ProductDetailsActivity productDetailsActivity, int classId) {
    this.classId = classId;
    this.activity = productDetailsActivity;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    int classId = this.classId;
    ProductDetailsActivity productDetailsActivity = this.activity;
    switch (classId) {
      case 0:
        ProductDetailsSection productDetailsSection = (ProductDetailsSection) obj;
        ProductDetailsActivity.Companion companion = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(productDetailsSection, "it");
        // While clicks are disabled the whole tap is ignored, including the sheet state update,
        // and Unit is still returned.
        if (!productDetailsActivity.getProductDetailsViewModel().getClicksDisabled()) {
          // The sheet state is updated for every section type, even ones with no branch below.
          productDetailsActivity.getProductDetailsViewModel().updateBottomSheetState(productDetailsSection);
          if (productDetailsSection instanceof ProductDetailsSection.RatingsSummary) {
            productDetailsActivity.getProductDetailsViewModel().ratingsUIInteracted();
          } else if (productDetailsSection instanceof ProductDetailsSection.Bundles2) {
            // The bundle selection event carries the section's bundle product together with its
            // index.
            productDetailsActivity.getProductDetailsViewModel().onUIEvent(new ProductDetailsEvent2.UiEvent.BundlesProductSelected(((ProductDetailsSection.Bundles2) productDetailsSection).getBundleProduct(), ((ProductDetailsSection.Bundles2) productDetailsSection).getIndex()));
          } else if (productDetailsSection instanceof ProductDetailsSection.SizeGuideHtml) {
            productDetailsActivity.getProductDetailsViewModel().onTrackingEvent(ProductDetailsEvent2.ScreenEvent.SizeGuideClicked.INSTANCE);
          } else if (productDetailsSection instanceof ProductDetailsSection.OtherInfoRatings) {
            productDetailsActivity.getProductDetailsViewModel().ratingsUIInteracted();
            productDetailsActivity.getProductDetailsViewModel().onTrackingEvent(ProductDetailsEvent2.ScreenEvent.RatingEvent.RatingsSummaryClicked.INSTANCE);
          }
        }
        return Unit.INSTANCE;
      default:
        // Every classId other than 0 lands here, so 1, 2 or larger all forward the UI event. An
        // argument of the wrong type fails at this cast with ClassCastException.
        ProductDetailsEvent2.UiEvent uiEvent = (ProductDetailsEvent2.UiEvent) obj;
        ProductDetailsActivity.Companion companion2 = ProductDetailsActivity.INSTANCE;
        Intrinsics.checkNotNullParameter(uiEvent, "it");
        productDetailsActivity.getProductDetailsViewModel().onUIEvent(uiEvent);
        return Unit.INSTANCE;
    }
  }
}
