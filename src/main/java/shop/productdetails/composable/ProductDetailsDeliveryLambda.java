/*
 * Re-runs one of three composables with captured arguments: a delivery timer section, a quantity
 * selector or an action row. Each of the three constructors fixes mode to 0, 1 or 2. Each also
 * fills the shared fields $data and $timerTickerFormat with the types its branch later casts them
 * to, so the casts in invoke match as long as the fields are set only through those constructors.
 */
package shop.productdetails.composable;

import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer;
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimerFormat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import rows.ActionRowKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ProductDetailsDeliveryLambda implements Function2 {
    // Selects which composable this shared lambda class calls.
    public final int mode;
    public final int $value;
    /**
     * Holds a PDPDeliveryTimer in mode 0, a String label in mode 1 and a Function0 click handler
     * in mode 2.
     */
    public final Object $data;
    public final boolean $enabled;
    /**
     * Holds a PDPDeliveryTimerFormat in mode 0, a Function1 value-change callback in mode 1 and a
     * String label in mode 2.
     */
    public final Object $timerTickerFormat;
    public final int $$changed;

    /**
     * Quantity-selector form, which sets mode 1; here the changed flags come second, while the
     * other two constructors take them last.
     */
    public ProductDetailsDeliveryLambda(int value, int changed, String label, Function1 onValueChange, boolean enabled) {
        this.mode = 1;
        this.$value = value;
        this.$data = label;
        this.$enabled = enabled;
        this.$timerTickerFormat = onValueChange;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                PDPDeliveryTimer data = (PDPDeliveryTimer) this.$data;
                PDPDeliveryTimerFormat timerTickerFormat = (PDPDeliveryTimerFormat) this.$timerTickerFormat;
                Composer composer = (Composer) composerArg;
                // Every branch ORs the force bit 1 into $$changed before updateChangedFlags, so
                // the restarted call recomposes.
                DeliveryTimerKt.DeliveryTimerSection(this.$value, data, timerTickerFormat, this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                String label = (String) this.$data;
                Function1 onValueChange = (Function1) this.$timerTickerFormat;
                Composer composer = (Composer) composerArg;
                QuantitySelectorKt.QuantitySelector(this.$value, label, this.$enabled, onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            // Only the mode-2 constructor reaches this default branch.
            default: {
                Function0 onClick = (Function0) this.$data;
                String label = (String) this.$timerTickerFormat;
                Composer composer = (Composer) composerArg;
                ActionRowKt.ActionRow(this.$value, this.$enabled, onClick, label, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public ProductDetailsDeliveryLambda(int value, PDPDeliveryTimer pDPDeliveryTimer, PDPDeliveryTimerFormat pDPDeliveryTimerFormat, boolean enabled, int changed) {
        this.mode = 0;
        this.$value = value;
        this.$data = pDPDeliveryTimer;
        this.$timerTickerFormat = pDPDeliveryTimerFormat;
        this.$enabled = enabled;
        this.$$changed = changed;
    }

    public ProductDetailsDeliveryLambda(int value, boolean enabled, Function0 onClick, String label, int changed) {
        this.mode = 2;
        this.$value = value;
        this.$enabled = enabled;
        this.$data = onClick;
        this.$timerTickerFormat = label;
        this.$$changed = changed;
    }
}
