/*
 * Restart function with two forms picked by constructor: kind 0 replays BoxWithConstraints with a
 * modifier, alignment, propagate-min-constraints flag and content, and kind 1 replays
 * BasketItemName with a basket product, a boolean and two no-argument callbacks. The shared fields
 * g, h, j and c carry each form's arguments in matching positions, and invoke casts them back
 * before calling. In both forms the stored changed flags get bit 0 set and pass through
 * updateChangedFlags, while defaults is forwarded unchanged.
 */
package androidx.compose.foundation.layout;

import basket.composable.BasketProductCardKt;
import com.norralix.android.basket.model.BasketProduct;
import androidx.compose.runtime.Composer;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class s_2 implements Function2 {
    public final int d;
    public final int e;
    public final int a;
    /**
     * The one boolean slot: propagateMinConstraints in form 0, the product flag in form 1; it is
     * read once before the switch because both branches use it.
     */
    public final boolean c;
    public final Object g;
    public final Object h;
    /**
     * Held as kotlin.Function so it can store either the Function3 content lambda or the second
     * Function0 callback.
     */
    public final Function j;

    /**
     * Basket form; it sets kind 1 even though it is declared first.
     */
    public s_2(BasketProduct basketProduct, boolean flag, Function0 function0, Function0 function02, int changed, int defaults) {
        this.g = basketProduct;
        this.c = flag;
        this.h = function0;
        this.j = function02;
        this.d = changed;
        this.e = defaults;
        this.a = 1;
    }

    public s_2(Modifier modifier, Alignment alignment, boolean propagateMinConstraints, Function3 content, int changed, int defaults) {
        this.g = modifier;
        this.h = alignment;
        this.c = propagateMinConstraints;
        this.j = content;
        this.d = changed;
        this.e = defaults;
        this.a = 0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int kind = this.a;
        int changed = this.d;
        int defaults = this.e;
        boolean flag = this.c;
        // Any kind other than 0 takes the basket branch.
        switch (kind) {
            case 0:
                Modifier modifier = (Modifier) this.g;
                Alignment alignment = (Alignment) this.h;
                Function3 content = (Function3) this.j;
                // e.g. a stored changed value of 2 becomes 3 before updateChangedFlags.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BoxWithConstraintsKt.BoxWithConstraints(modifier, alignment, flag, content, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            default:
                BasketProduct basketProduct = (BasketProduct) this.g;
                Function0 function0 = (Function0) this.h;
                Function0 function02 = (Function0) this.j;
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BasketProductCardKt.BasketItemName(basketProduct, flag, function0, function02, composer, updateChangedFlags2, defaults);
                return Unit.INSTANCE;
        }
    }
}
