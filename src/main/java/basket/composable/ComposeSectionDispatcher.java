/*
 * Re-invokes one of five parameterless composables, from an out-of-stock dialog to a toolbar
 * badge, picked by classId. Any value other than 0 to 3, including negatives, falls to the toolbar
 * badge. Each call gets only the Composer from invoke and the stored changed value with bit 0 set
 * via updateChangedFlags, so no other state is captured.
 */
package basket.composable;

import app.addressbook.AddressBookUiKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.onboarding.OnboardingNorralixUnlockedScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import shop.productdetails.composable.LandedPricingSectionKt;
import toolbar.ToolbarPlusBadgeKt;

public final class ComposeSectionDispatcher implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final int changed;

    /**
     * The first argument is the changed value and the second is classId.
     */
    public ComposeSectionDispatcher(int i, int i2) {
        this.classId = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                BasketDialogsKt.showOutOfStockDialog(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                AddressBookUiKt.EmptyAddressMessage(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                LandedPricingSectionKt.LandedPricingSection(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                OnboardingNorralixUnlockedScreenKt.NorralixUnlockedContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ToolbarPlusBadgeKt.ToolbarPlusBadge(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
