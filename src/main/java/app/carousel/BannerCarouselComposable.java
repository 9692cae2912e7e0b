package app.carousel;

import app.compose2.Composer;
import app.compose2.w2_2;

import f0.t0_2;

import java.util.List;

import kotlin.Unit;

import pt.Function2;
import pt.Function5;

import views.composable.CardTags;

/**
 * Restart callback that calls BannerCarousel again with the same captured arguments.
 */
public final class BannerCarouselComposable implements Function2 {
  public final List cards;
  public final CardTags tags;
  public final t0_2 pagerState;
  public final boolean loopPages;
  public final Function2 onClick;
  public final Function2 onPromoClick;
  public final Function5 pageContent;
  public final int changed;
  public final int defaults;

  public BannerCarouselComposable(List cards, CardTags tags, t0_2 pagerState, boolean loopPages, Function2 onClick, Function2 onPromoClick, Function5 pageContent, int changed, int defaults) {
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

  @Override // pt.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    // Bit 0 of the changed mask is forced on before it is passed on. The defaults mask is passed
    // through as captured.
    int updateChangedFlags = w2_2.updateChangedFlags(this.changed | 1);
    BannerCarouselKt.BannerCarousel(this.cards, this.tags, this.pagerState, this.loopPages, this.onClick, this.onPromoClick, this.pageContent, composer, updateChangedFlags, this.defaults);
    return Unit.INSTANCE;
  }
}
