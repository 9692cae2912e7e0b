package settings.composable;

import app.compose2.o_2;
import app.compose2.w2_2;

import kotlin.Unit;

import pt.l_2;
import pt.p_2;

import shop.productdetails.composable.SizeGuideInfoKt;

/**
 * Both composables take a text and a callback, so one class covers both.
 */
public final class SizeGuideLambda implements p_2 {
    // selects which composable this lambda renders
    public final int variant;
    public final String text;
    public final l_2 onClick;
    public final int changed;

    public SizeGuideLambda(String text, l_2 onClick, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        o_2 composer = (o_2) obj;
        // Only variant 0 draws EditDetailsHeader. Any other value, including negatives, draws
        // SizeGuideInfo.
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = w2_2.updateChangedFlags(changed | 1);
                    SettingsEditDetailsBottomSheetKt.EditDetailsHeader(text, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = w2_2.updateChangedFlags(changed | 1);
                    SizeGuideInfoKt.SizeGuideInfo(text, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
