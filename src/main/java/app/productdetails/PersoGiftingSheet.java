/*
 * Composable content lambda for a personalisation and gifting bottom sheet on the product details
 * screen, invoked with a callback, the Composer and change flags. It reads the personalisation
 * criteria from the current UI state's product details. It then builds a one-argument callback
 * bound to the activity and gifting type and caches it in the composition. These go to
 * PersoGiftingBottomSheetContent together with the applied personalisation and onDismiss.
 */
package app.productdetails;

import androidx.compose.foundation.layout.c2_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.model.ProductDetails;
import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import views.composable.PersoGiftingBottomSheetContentKt;
import views.composable.PersoGiftingType;

public final class PersoGiftingSheet implements Function3 {
  public final AppliedPersonalisation appliedPersonalisation;
  public final ProductDetailsUiState uiState;
  public final PersoGiftingType persoGiftingType;
  public final ProductDetailsActivity activity;
  public final Function0 onDismiss;

  public PersoGiftingSheet(AppliedPersonalisation appliedPersonalisation, ProductDetailsUiState productDetailsUiState, PersoGiftingType persoGiftingType, ProductDetailsActivity productDetailsActivity, Function0 function0) {
    this.appliedPersonalisation = appliedPersonalisation;
    this.uiState = productDetailsUiState;
    this.persoGiftingType = persoGiftingType;
    this.activity = productDetailsActivity;
    this.onDismiss = function0;
  }

  @Override // kotlin.jvm.functions.Function3
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    Function0 function0 = (Function0) obj;
    Composer composer = (Composer) obj2;
    int intValue = ((Number) obj3).intValue();
    ProductDetailsActivity.Companion companion = ProductDetailsActivity.INSTANCE;
    Intrinsics.checkNotNullParameter(function0, "it");
    // Change flags masked with 0x11 equal to 16 mean no input changed, so the composer may skip
    // the body unless bit 0 forces it. For example, flags 0x10 give (0x10 & 0x11) == 16 and can
    // skip, while 0x11 gives 17 and runs.
    if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1271927920, intValue, -1, "com.norralix.android.shop.productdetails.ProductDetailsActivity.ProductDetailsPersoGiftingBottomSheet.<anonymous> (ProductDetailsActivity.kt:385)");
      }
      ProductDetails productDetails = this.uiState.getProductDetails();
      // With no product details loaded yet, the criteria become null instead of failing.
      PersonalisationCriteria personalisation = productDetails != null ? productDetails.getPersonalisation() : null;
      ProductDetailsActivity productDetailsActivity = this.activity;
      boolean changedInstance = composer.changedInstance(productDetailsActivity);
      PersoGiftingType persoGiftingType = this.persoGiftingType;
      // The cached callback is rebuilt when the activity instance or the gifting type's ordinal
      // changes. It is also built on first composition, when the remembered slot is still empty.
      boolean inputsChanged = changedInstance | composer.changed(persoGiftingType.ordinal());
      Object rememberedValue = composer.rememberedValue();
      if (inputsChanged || rememberedValue == Composer.Companion.getEmpty()) {
        rememberedValue = new c2_2(20, productDetailsActivity, persoGiftingType);
        composer.updateRememberedValue(rememberedValue);
      }
      Function1 function1 = (Function1) rememberedValue;
      PersoGiftingBottomSheetContentKt.PersoGiftingBottomSheetContent(this.appliedPersonalisation, personalisation, persoGiftingType, function1, this.onDismiss, composer, 0);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      // A skipped composition leaves the previously emitted sheet content in place.
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
