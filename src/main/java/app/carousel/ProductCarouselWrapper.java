/*
 * Captures one StandardProductCarousel call whose item lambda takes five arguments, so Compose can
 * rerun it from a recompose scope. Unlike the kind-switching carousel wrapper, it has a single
 * target overload and needs no casts. invoke takes only the Composer from its arguments.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import androidx.compose.ui.Modifier;

public final class ProductCarouselWrapper implements Function2 {
  public final List products;
  public final Function5 itemContent;
  public final HomescreenSection section;
  public final Modifier modifier;
  public final String title;
  public final float itemWidth;
  public final Function3 headerContent;
  public final int changed;
  public final int defaults;

  public ProductCarouselWrapper(List products, Function5 itemContent, HomescreenSection section, Modifier modifier, String title, float itemWidth, Function3 headerContent, int changed, int defaults) {
    this.products = products;
    this.itemContent = itemContent;
    this.section = section;
    this.modifier = modifier;
    this.title = title;
    this.itemWidth = itemWidth;
    this.headerContent = headerContent;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    // Setting bit 0 marks the call as forced, so the carousel recomposes even if the stored
    // arguments look unchanged. defaults is passed through unchanged.
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    StandardProductCarouselKt.StandardProductCarousel_PfoAEA0(this.products, this.itemContent, this.section, this.modifier, this.title, this.itemWidth, this.headerContent, composer, updateChangedFlags, this.defaults);
    return Unit.INSTANCE;
  }
}
