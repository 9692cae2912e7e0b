/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * composer. Mode 0 replays TilesFourCard and mode 1 replays ProductDetailsQuantitySelector. The
 * constructor that is used fixes the mode, and with it the types held in first, second and third
 * and which int acts as the changed mask.
 */
package app.homescreen.modules;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.views.model.StandardModuleCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.selectors.QuantitySelectorKt;

/* Recomposition callback for a tiles card or the product quantity selector, chosen by {@code mode}. */
public final class CardLambda implements Function2 {
    public final int mode;
    public final int flags;
    public final int changedFlags;
    public final int extraFlags;
    /**
     * Holds a FlowRowScope in mode 0 and the current quantity in mode 1; second and third change
     * type the same way.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * flags and changedFlags go into the positions where TilesFourFlowRowLambda passes the card's
     * index and the column count, and extraFlags becomes the changed mask.
     */
    public CardLambda(FlowRowScope flowRowScope, StandardModuleCardData standardModuleCardData, int flags, int changedFlags, Function0 function0, int extraFlags) {
        mode = 0;
        first = flowRowScope;
        second = standardModuleCardData;
        this.flags = flags;
        this.changedFlags = changedFlags;
        third = function0;
        this.extraFlags = extraFlags;
    }

    /**
     * Here changedFlags becomes the changed mask, and extraFlags is passed last, unchanged.
     */
    public CardLambda(Integer quantity, Function1 function1, int flags, Integer maxQuantity, int changedFlags, int extraFlags) {
        mode = 1;
        first = quantity;
        second = function1;
        this.flags = flags;
        third = maxQuantity;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (mode) {
            case 0: {
                FlowRowScope flowRowScope = (FlowRowScope) first;
                StandardModuleCardData standardModuleCardData = (StandardModuleCardData) second;
                Function0 function0 = (Function0) third;
                Composer composer = (Composer) composerObject;
                // Only extraFlags gets bit 0 added in this mode; flags and changedFlags are
                // ordinary arguments.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(extraFlags | 1);
                TilesFourModuleKt.TilesFourCard(flowRowScope, standardModuleCardData, flags, changedFlags, function0, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Integer quantity = (Integer) first;
                Function1 function1 = (Function1) second;
                Integer maxQuantity = (Integer) third;
                Composer composer = (Composer) composerObject;
                // Mode 1 derives the mask from changedFlags instead, so the roles of the two int
                // fields swap between modes.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // maxQuantity may be null because it is held as an Integer, and so may quantity.
                QuantitySelectorKt.ProductDetailsQuantitySelector(quantity, function1, flags, maxQuantity, composer, updateChangedFlags, extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
