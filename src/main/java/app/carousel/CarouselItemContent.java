/*
 * Adapts a per-item lambda of a product carousel into a call of itemContent with a fixed item
 * width. It works out which of its two arguments changed and skips the whole body when Compose
 * allows. Otherwise it forwards the index, the product, the width and the change bits.
 */
package app.carousel;

import com.norralix.android.views.model.StandardProductCarouselProduct;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.unit.Dp;

public final class CarouselItemContent implements Function4 {
  public final Function5 itemContent;
  public final float itemWidth;

  public CarouselItemContent(Function5 itemContent, float itemWidth) {
    this.itemContent = itemContent;
    this.itemWidth = itemWidth;
  }

  @Override // kotlin.jvm.functions.Function4
  public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
    int intValue = ((Integer) obj).intValue();
    StandardProductCarouselProduct standardProductCarouselProduct = (StandardProductCarouselProduct) obj2;
    Composer composer = (Composer) obj3;
    int intValue2 = ((Integer) obj4).intValue();
    Intrinsics.checkNotNullParameter(standardProductCarouselProduct, "item");
    int i = intValue2;
    // When the caller left the index's change bits unset, they are worked out here: 4 marks
    // changed and 2 marks unchanged. Mask 48 does the same for the product, using 32 and 16.
    if ((intValue2 & 6) == 0) {
      i |= composer.changed(intValue) ? 4 : 2;
    }
    if ((intValue2 & 48) == 0) {
      i |= composer.changed(standardProductCarouselProduct) ? 32 : 16;
    }
    // Skipping needs the masked bits to equal 146. With no caller bits and both arguments
    // unchanged, i is 2 | 16 = 18, which is not 146, so the body still runs.
    if (composer.shouldExecute((i & 147) != 146, i & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1398218916, i, -1, "com.norralix.android.views.composable.carousel.StandardProductCarousel.<anonymous> (StandardProductCarousel.kt:47)");
      }
      // Masking with 126 keeps only bits 1 to 6, the change bits of the index and the product, for
      // itemContent.
      this.itemContent.invoke(Integer.valueOf(intValue), standardProductCarouselProduct, Dp.box_impl(this.itemWidth), composer, Integer.valueOf(i & 126));
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
