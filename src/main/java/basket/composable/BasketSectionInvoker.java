/*
 * Re-invokes either the empty-basket screen or the animated info banner with a stored event
 * callback, selected by classId. The Integer argument is dropped; both calls get the stored
 * changed value with bit 0 set, run through updateChangedFlags.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import views.composable.AnimatedInfoBannerKt;

public final class BasketSectionInvoker implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Function1 onEvent;
    public final int changed;

    /**
     * changed is the middle argument and classId the last.
     */
    public BasketSectionInvoker(Function1 function1, int i, int i2) {
        this.classId = i2;
        this.onEvent = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                BasketEmptyScreenKt.BasketEmptyScreen(this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                AnimatedInfoBannerKt.AnimatedInfoBanner(this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
