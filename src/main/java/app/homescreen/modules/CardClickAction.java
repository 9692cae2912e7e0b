/*
 * Packs one of four click handlers into a single no-argument callback, chosen by the kind each
 * constructor fixes. Kind 0 handles a carousel card, 1 a sales banner link, 2 a four-tile card,
 * and 3 a string selection that updates two mutable states. Kinds 0 to 2 share one pattern: they
 * hand an action string to onAction, then pass onTrack a ClickTracking event wrapping the view
 * model's trackClick result. The Object-typed fields hold different types per kind and are cast
 * back in invoke.
 */
package app.homescreen.modules;

import com.norralix.android.homescreen.HomescreenEvent;
import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.homescreen.models.HomescreenCarouselCard;
import com.norralix.android.homescreen.models.HomescreenClickData;
import com.norralix.android.views.model.StandardModuleCardData;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

public final class CardClickAction implements Function0 {
    public final Function1 $onAction;
    public final Object $onTrack;
    public final int $position;
    public final Object $this_getCardClickAction;
    /**
     * Set only by the constructors. It determines the casts in invoke: payload is a carousel
     * UiState for 0, a FeatureLink for 1, StandardModuleCardData for 2 and a String for 3.
     */
    public final int kind;
    public final Object payload;

    public CardClickAction(StandardModuleCardData standardModuleCardData, Function1 onAction, Function1 onTrack, TilesFourModuleViewModel tilesFourModuleViewModel, int position) {
        this.kind = 2;
        this.payload = standardModuleCardData;
        this.$onAction = onAction;
        this.$onTrack = onTrack;
        this.$this_getCardClickAction = tilesFourModuleViewModel;
        this.$position = position;
    }

    @Override
    public final Object invoke() {
        Object obj;
        // kind selects which captured click handler runs
        switch (this.kind) {
            case 0:
                CarouselModuleViewModel.UiState uiState = (CarouselModuleViewModel.UiState) this.payload;
                Function1 function1 = this.$onAction;
                Function1 function12 = (Function1) this.$onTrack;
                CarouselModuleViewModel carouselModuleViewModel = (CarouselModuleViewModel) this.$this_getCardClickAction;
                // getOrNull turns an out-of-range position into a no-op. With three cards and
                // position 5, nothing is opened and nothing is tracked.
                HomescreenCarouselCard homescreenCarouselCard = (HomescreenCarouselCard) CollectionsKt.getOrNull(uiState.getCards(), this.$position);
                if (homescreenCarouselCard == null) {
                    obj = Unit.INSTANCE;
                } else {
                    String action = homescreenCarouselCard.getAction();
                    // The action is delivered before tracking. The tracking data reuses the same
                    // card's title, action, data layer and position.
                    function1.invoke(action);
                    function12.invoke(new HomescreenEvent.HomescreenTracking.ClickTracking(carouselModuleViewModel.trackClick(new HomescreenClickData(homescreenCarouselCard.getTitle(), homescreenCarouselCard.getAction(), homescreenCarouselCard.getDataLayer(), this.$position))));
                    obj = Unit.INSTANCE;
                }
                return obj;
            case 1:
                FeatureLink featureLink = (FeatureLink) this.payload;
                Function1 function13 = this.$onAction;
                Function1 function14 = (Function1) this.$onTrack;
                SalesBannerModuleViewModel salesBannerModuleViewModel = (SalesBannerModuleViewModel) this.$this_getCardClickAction;
                // The link is used as given. Its action goes to onAction and its text becomes the
                // tracked title.
                String action2 = featureLink.getAction();
                function13.invoke(action2);
                function14.invoke(new HomescreenEvent.HomescreenTracking.ClickTracking(salesBannerModuleViewModel.trackClick(new HomescreenClickData(featureLink.getText(), featureLink.getAction(), featureLink.getDataLayer(), this.$position))));
                return Unit.INSTANCE;
            case 2:
                StandardModuleCardData standardModuleCardData = (StandardModuleCardData) this.payload;
                Function1 function15 = this.$onAction;
                Function1 function16 = (Function1) this.$onTrack;
                TilesFourModuleViewModel tilesFourModuleViewModel = (TilesFourModuleViewModel) this.$this_getCardClickAction;
                FeatureLink link = standardModuleCardData.getLink();
                // A tile with no link, or a link with no action, does nothing: neither onAction
                // nor tracking is called.
                if (link == null) {
                    return Unit.INSTANCE;
                }
                String action3 = link.getAction();
                if (action3 == null) {
                    return Unit.INSTANCE;
                }
                function15.invoke(action3);
                String title = standardModuleCardData.getTitle();
                // A missing title is tracked as an empty string. The recorded action is the
                // non-null one checked above.
                function16.invoke(new HomescreenEvent.HomescreenTracking.ClickTracking(tilesFourModuleViewModel.trackClick(new HomescreenClickData(title == null ? "" : title, action3, standardModuleCardData.getLink().getDataLayer(), this.$position))));
                return Unit.INSTANCE;
            // Kind 3 writes the stored string to the first state and sets the second state to
            // false before passing the position to onAction. The callback therefore already sees
            // both states updated.
            default:
                String str = (String) this.payload;
                MutableState mutableState = (MutableState) this.$onTrack;
                MutableState mutableState2 = (MutableState) this.$this_getCardClickAction;
                mutableState.setValue(str);
                mutableState2.setValue(Boolean.FALSE);
                this.$onAction.invoke(Integer.valueOf(this.$position));
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 3 constructor. Here $onTrack and $this_getCardClickAction hold MutableState objects
     * instead of a callback and a view model.
     */
    public CardClickAction(String str, Function1 onAction, int position, MutableState mutableState, MutableState mutableState2) {
        this.kind = 3;
        this.payload = str;
        this.$onAction = onAction;
        this.$position = position;
        this.$onTrack = mutableState;
        this.$this_getCardClickAction = mutableState2;
    }

    public CardClickAction(Function1 onAction, FeatureLink featureLink, Function1 onTrack, SalesBannerModuleViewModel salesBannerModuleViewModel, int position) {
        this.kind = 1;
        this.$onAction = onAction;
        this.payload = featureLink;
        this.$onTrack = onTrack;
        this.$this_getCardClickAction = salesBannerModuleViewModel;
        this.$position = position;
    }

    public CardClickAction(CarouselModuleViewModel.UiState uiState, int position, Function1 onAction, Function1 onTrack, CarouselModuleViewModel carouselModuleViewModel) {
        this.kind = 0;
        this.payload = uiState;
        this.$position = position;
        this.$onAction = onAction;
        this.$onTrack = onTrack;
        this.$this_getCardClickAction = carouselModuleViewModel;
    }
}
