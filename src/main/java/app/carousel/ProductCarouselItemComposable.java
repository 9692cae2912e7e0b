/*
 * Captures the arguments of one StandardProductCarouselItem call, including its label, so Compose
 * can rerun it from a recompose scope. Each invoke reuses the stored fields and takes only the
 * Composer as new input, ignoring the second argument. It sets the lowest bit of changed so the
 * rerun is forced.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.Modifier;

public final class ProductCarouselItemComposable implements Function2 {
  public final Function3 imageContent;
  public final Modifier modifier;
  public final Function3 detailsContent;
  public final float width;
  public final float height;
  public final Function0 onClick;
  public final String label;
  public final int changed;
  /**
   * Bitmask of the parameters left at their default values, passed through as is on every rerun.
   */
  public final int defaults;

  public ProductCarouselItemComposable(Function3 imageContent, Modifier modifier, Function3 detailsContent, float width, float height, Function0 onClick, String label, int changed, int defaults) {
    this.imageContent = imageContent;
    this.modifier = modifier;
    this.detailsContent = detailsContent;
    this.width = width;
    this.height = height;
    this.onClick = onClick;
    this.label = label;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    StandardProductCarouselItemKt.StandardProductCarouselItem_YlGCr2M(this.imageContent, this.modifier, this.detailsContent, this.width, this.height, this.onClick, this.label, composer, updateChangedFlags, this.defaults);
    return Unit.INSTANCE;
  }
}
