/*
 * Holds the arguments of one of two StandardProductCarousel overloads so Compose can rerun it on
 * recomposition. The constructor chosen fixes kind: the one taking a HomescreenSection sets 0, and
 * the one taking a String sets 1. invoke switches on kind to call the matching overload and casts
 * extra back to that type.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import androidx.compose.ui.Modifier;

public final class ProductCarouselComposable implements Function2 {
  public final int kind;
  public final List products;
  public final Function4 itemContent;
  public final Modifier modifier;
  public final String title;
  /**
   * Typed Object because it stores either a HomescreenSection or a String. kind tells which, and a
   * mismatch would fail the cast in invoke.
   */
  public final Object extra;
  public final float itemWidth;
  public final Function3 headerContent;
  public final int changed;
  public final int defaults;

  public ProductCarouselComposable(List products, Function4 itemContent, Modifier modifier, String title, String extra, float itemWidth, Function3 headerContent, int changed, int defaults) {
    this.kind = 1;
    this.products = products;
    this.itemContent = itemContent;
    this.modifier = modifier;
    this.title = title;
    this.extra = extra;
    this.itemWidth = itemWidth;
    this.headerContent = headerContent;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    int i = this.kind;
    List list = this.products;
    Function4 function4 = this.itemContent;
    Object obj3 = this.extra;
    Modifier modifier = this.modifier;
    String str = this.title;
    float f = this.itemWidth;
    Function3 function3 = this.headerContent;
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    // Both branches set the lowest bit of changed to force the rerun and pass the stored defaults
    // unchanged. Only the target overload and the argument order differ.
    switch (i) {
      case 0:
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        StandardProductCarouselKt.StandardProductCarousel_PfoAEA0_2(list, function4, (HomescreenSection) obj3, modifier, str, f, function3, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
      default:
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        StandardProductCarouselKt.StandardProductCarousel_PfoAEA0_3(list, function4, modifier, str, (String) obj3, f, function3, composer, updateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }
  }

  /**
   * Section variant: takes extra as a HomescreenSection, which the call places third, and sets
   * kind to 0.
   */
  public ProductCarouselComposable(List products, Function4 itemContent, HomescreenSection extra, Modifier modifier, String title, float itemWidth, Function3 headerContent, int changed, int defaults) {
    this.kind = 0;
    this.products = products;
    this.itemContent = itemContent;
    this.extra = extra;
    this.modifier = modifier;
    this.title = title;
    this.itemWidth = itemWidth;
    this.headerContent = headerContent;
    this.changed = changed;
    this.defaults = defaults;
  }
}
