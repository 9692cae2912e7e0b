/*
 * Renders one page of a horizontal pager of banner cards. It picks the card for the page index,
 * builds click and promo-click callbacks for it, and draws it as a standard module card at the
 * size held in sizeState. The two callbacks are cached in the Composer's remembered slots, read in
 * a fixed order, and rebuilt only when the card, the callback or the page index changes. Looping
 * changes which index the callbacks receive, not which card is shown.
 */
package app.carousel;

import app.homescreen.modules.BannerModuleKt;

import basket.composable.PromoClickInvoker;

import com.norralix.android.views.model.StandardModuleCardData;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import androidx.compose.foundation.pager.PagerScope;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.unit.IntSize;

import views.composable.CardImageMode;
import views.composable.CardTags;
import views.composable.StandardModuleCardKt;

public final class BannerCarouselPage implements Function4 {
  public final List cards;
  public final boolean loopPages;
  public final CardTags tags;
  public final Function2 onClick;
  public final Function2 onPromoClick;
  /**
   * Holds an IntSize that is read on every page render, so a later write to it makes the pages
   * that read it recompose.
   */
  public final MutableState sizeState;

  public BannerCarouselPage(List cards, boolean loopPages, CardTags tags, Function2 onClick, Function2 onPromoClick, MutableState sizeState) {
    this.cards = cards;
    this.loopPages = loopPages;
    this.tags = tags;
    this.onClick = onClick;
    this.onPromoClick = onPromoClick;
    this.sizeState = sizeState;
  }

  @Override // kotlin.jvm.functions.Function4
  public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
    PagerScope pagerScope = (PagerScope) obj;
    int intValue = ((Integer) obj2).intValue();
    Composer composer = (Composer) obj3;
    int intValue2 = ((Integer) obj4).intValue();
    Intrinsics.checkNotNullParameter(pagerScope, "$this$HorizontalPager");
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(870671081, intValue2, -1, "com.norralix.android.views.composable.carousel.BannerCarousel.<anonymous>.<anonymous> (BannerCarousel.kt:47)");
    }
    List list = this.cards;
    // Wraps the pager index onto the list, and max keeps the divisor at least 1 for this lookup.
    // With 5 cards, page 12 shows card 12 % 5 = 2.
    StandardModuleCardData standardModuleCardData = (StandardModuleCardData) list.get(intValue % Math.max(list.size(), 1));
    // When looping, the index given to the callbacks is reduced the same way, so page 12 reports
    // 2. Otherwise the callbacks get the raw page index 12.
    if (this.loopPages) {
      intValue %= list.size();
    }
    boolean changedInstance = composer.changedInstance(standardModuleCardData);
    Function2 function2 = this.onClick;
    boolean changed = changedInstance | composer.changed(function2) | composer.changed(intValue);
    // Remembered slots are positional, so this read and the one below must stay in this order on
    // every composition.
    Object rememberedValue = composer.rememberedValue();
    Composer.Companion composerCompanion = Composer.Companion.a;
    // Builds a new click callback only when an input changed, or when the slot is still empty on
    // first composition.
    if (changed || rememberedValue == composerCompanion.getEmpty()) {
      rememberedValue = new okhttp3.internal.http2.d_2(standardModuleCardData, function2, intValue, 2);
      composer.updateRememberedValue(rememberedValue);
    }
    Function0 function0 = (Function0) rememberedValue;
    boolean changedInstance2 = composer.changedInstance(standardModuleCardData);
    Function2 promoFunction2 = this.onPromoClick;
    boolean changed2 = changedInstance2 | composer.changed(promoFunction2) | composer.changed(intValue);
    Object rememberedValue2 = composer.rememberedValue();
    if (changed2 || rememberedValue2 == composerCompanion.getEmpty()) {
      rememberedValue2 = new PromoClickInvoker(standardModuleCardData, promoFunction2, intValue);
      composer.updateRememberedValue(rememberedValue2);
    }
    Function0 promoFunction0 = (Function0) rememberedValue2;
    String backgroundColour = standardModuleCardData.getBackgroundColour();
    CardImageMode cardImageMode = BannerModuleKt.getCardImageMode(standardModuleCardData.getImageMode(), composer, 0);
    // unbox_impl returns the size packed into a single long, the form the card call takes.
    long sizeValue = ((IntSize) this.sizeState.getValue()).unbox_impl();
    StandardModuleCardKt.StandardModuleCard_UriNgHM(standardModuleCardData, this.tags, function0, promoFunction0, backgroundColour, cardImageMode, null, sizeValue, null, composer, 0, 320);
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }
    return Unit.INSTANCE;
  }
}
