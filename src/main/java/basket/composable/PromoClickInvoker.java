/*
 * Handles taps on a basket promo or on a standard module card, and each of the three constructors
 * fixes classId to one branch. The promo branch removes the promo code, first collapsing the promo
 * list when index is 1. The two card branches do nothing unless the card has a link; otherwise
 * they report the click with its index, either as a click-data object or straight to a
 * two-argument callback.
 */
package basket.composable;

import com.norralix.android.basket.BasketAction;
import com.norralix.android.basket.model.BasketPromoItem;
import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.homescreen.models.HomescreenClickData;
import com.norralix.android.views.model.StandardModuleCardData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PromoClickInvoker implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final int index;
    /**
     * Holds a Function1 for classId 0 and 1, but the card for classId 2.
     */
    public final Object first;
    /**
     * Holds the promo item, the card or a Function2, depending on classId.
     */
    public final Object second;

    public PromoClickInvoker(int index, Function1 function1, BasketPromoItem basketPromoItem) {
        this.classId = 0;
        this.index = index;
        this.first = function1;
        this.second = basketPromoItem;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        int index = this.index;
        Object obj = this.first;
        switch (i) {
            case 0:
                Function1 function1 = (Function1) obj;
                BasketPromoItem basketPromoItem = (BasketPromoItem) this.second;
                // Index 1 sends TogglePromosExpanded(false) before the removal; any other index
                // only removes.
                if (index == 1) {
                    function1.invoke(new BasketAction.TogglePromosExpanded(false));
                }
                function1.invoke(new BasketAction.RemovePromo(basketPromoItem.getPromoCode()));
                return Unit.INSTANCE;
            case 1:
                StandardModuleCardData standardModuleCardData = (StandardModuleCardData) this.second;
                Function1 function12 = (Function1) this.first;
                FeatureLink link = standardModuleCardData.getLink();
                if (link != null) {
                    String title = standardModuleCardData.getTitle();
                    // A missing title is sent as an empty string; the link's action and data layer
                    // and the index are copied into the click data.
                    if (title == null) {
                        title = "";
                    }
                    function12.invoke(new HomescreenClickData(title, link.getAction(), link.getDataLayer(), index));
                }
                return Unit.INSTANCE;
            default:
                StandardModuleCardData standardModuleCardData2 = (StandardModuleCardData) this.first;
                Function2 function2 = (Function2) this.second;
                // Without a link the callback is never called, so cards without a link ignore
                // taps.
                if (standardModuleCardData2.getLink() != null) {
                    function2.invoke(standardModuleCardData2, Integer.valueOf(index));
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores the card in second and the callback in first, the reverse of the Function2
     * constructor below.
     */
    public PromoClickInvoker(StandardModuleCardData standardModuleCardData, Function1 function1, int index) {
        this.classId = 1;
        this.second = standardModuleCardData;
        this.first = function1;
        this.index = index;
    }

    public PromoClickInvoker(StandardModuleCardData standardModuleCardData, Function2 function2, int index) {
        this.classId = 2;
        this.first = standardModuleCardData;
        this.second = function2;
        this.index = index;
    }
}
