/*
 * Replays one of two composables that take no model, only a composer and flags, with a fresh
 * composer. It picks the target by a fixed variant code and derives the recomposition flags from
 * the captured changed value.
 */
package settings.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import toolbar.DrawerUiKt;

public final class ActionLambda implements Function2 {
    // selects which composable this lambda renders
    public final int variant;
    public final int changed;

    public ActionLambda(int changed, int variant) {
        this.variant = variant;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Only variant 0 renders PaymentCardRowPreview; every other value, negatives included,
        // falls through to DrawerPreview.
        switch (variant) {
            case 0:
                PaymentCardBottomSheetKt.PaymentCardRowPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                DrawerUiKt.DrawerPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
