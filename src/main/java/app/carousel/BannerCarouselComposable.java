/*
 * Captures every argument of one BannerCarousel call so that Compose can rerun that call when its
 * recompose scope is invalidated. The Composer handed to invoke is the only input taken at rerun
 * time. Everything else comes from the stored fields, and the integer second argument is read but
 * not used.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import views.composable.CardTags;

public final class BannerCarouselComposable implements Function2 {
  public final List cards;
  public final CardTags tags;
  public final PagerState pagerState;
  public final boolean loopPages;
  public final Function2 onClick;
  public final Function2 onPromoClick;
  public final Function5 pageContent;
  /**
   * Change bitmask from the captured call. It is passed on with its lowest bit set, which Compose
   * reads as forcing the rerun even when the arguments look unchanged.
   */
  public final int changed;
  public final int defaults;

  public BannerCarouselComposable(List cards, CardTags tags, PagerState pagerState, boolean loopPages, Function2 onClick, Function2 onPromoClick, Function5 pageContent, int changed, int defaults) {
    this.cards = cards;
    this.tags = tags;
    this.pagerState = pagerState;
    this.loopPages = loopPages;
    this.onClick = onClick;
    this.onPromoClick = onPromoClick;
    this.pageContent = pageContent;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    BannerCarouselKt.BannerCarousel(this.cards, this.tags, this.pagerState, this.loopPages, this.onClick, this.onPromoClick, this.pageContent, composer, updateChangedFlags, this.defaults);
    return Unit.INSTANCE;
  }
}
