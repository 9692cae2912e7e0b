/*
 * Re-invokes one of five composables that each take only an event callback: a sales alert, an
 * in-store-only notice, a register footer, a guest call-to-action and a toolbar search bar.
 * classId picks the target, and any value outside 0 to 3 reaches the search bar. The Integer
 * argument of invoke is unboxed and dropped; each call gets the stored changed value with bit 0
 * set through updateChangedFlags.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.onboarding.OnboardingWelcomeScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import register.RegisterScreenKt;
import shop.productdetails.composable.InStoreOnlyUiKt;
import toolbar.ToolbarUiKt;

public final class ScreenLambdaInvoker implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Function1 onEvent;
    public final int changed;

    /**
     * Takes the callback first, then changed, then classId.
     */
    public ScreenLambdaInvoker(Function1 function1, int i, int i2) {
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
                BasketOrderSummaryUIKt.ShowSalesAlert(this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                InStoreOnlyUiKt.InStoreOnlyUI(this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                RegisterScreenKt.RegisterFooter(this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                OnboardingWelcomeScreenKt.OnboardingWelcomeGuestCta(this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ToolbarUiKt.toolbarSearchBar(this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
