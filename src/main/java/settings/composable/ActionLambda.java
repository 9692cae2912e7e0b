package settings.composable;

import app.compose2.o_2;
import app.compose2.w2_2;

import kotlin.Unit;

import pt.p_2;

import toolbar.DrawerUiKt;

public final class ActionLambda implements p_2 {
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
        o_2 composer = (o_2) obj;
        // Variant 0 draws PaymentCardRowPreview, and any other value draws DrawerPreview. Neither
        // one gets captured data, only the flags.
        switch (variant) {
            case 0:
                PaymentCardBottomSheetKt.PaymentCardRowPreview(composer, w2_2.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                DrawerUiKt.DrawerPreview(composer, w2_2.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
