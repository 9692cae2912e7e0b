/*
 * Restart lambda for two composables that share a label, two flags, a plain int, label text and
 * both Compose masks. The constructor chosen sets the variant and what the two Object fields hold.
 * The (String, Modifier, …, TextStyle) form sets variant 1 for StandardFormLabel_8UnHMOs. The
 * (ProductDetailsState, …, Function0) form sets variant 0 for BottomSheetItem.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.Modifier;
import views.composable.StandardFormLabelKt;

public final class FormLabelComposable implements Function2 {
    // Selects which composable this lambda invokes.
    public final int $variant;

    /**
     * Passed as an ordinary argument, fifth to BottomSheetItem and sixth to
     * StandardFormLabel_8UnHMOs; only $$changed gets bit 0 set.
     */
    public final int $changed;

    public final int $$changed;

    public final int $default;

    /**
     * Holds the ProductDetailsState in variant 0 and the Modifier in variant 1; the other type
     * here makes the cast in invoke throw ClassCastException.
     */
    public final Object $this_BottomSheetItem;

    public final boolean $enabled;

    public final boolean $error;

    public final String $label;

    public final String $labelText;

    /**
     * Holds the Function0 in variant 0 and the TextStyle in variant 1, and each branch casts it
     * back to its own type.
     */
    public final Object $textStyle;

    public FormLabelComposable(
            String label,
            Modifier modifier,
            boolean enabled,
            boolean error,
            TextStyle textStyle,
            int changed,
            String labelText,
            int outerChanged,
            int defaults) {
        this.$variant = 1;
        this.$label = label;
        this.$this_BottomSheetItem = modifier;
        this.$enabled = enabled;
        this.$error = error;
        this.$textStyle = textStyle;
        this.$changed = changed;
        this.$labelText = labelText;
        this.$$changed = outerChanged;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Any variant other than 0 takes the StandardFormLabel branch.
        switch (this.$variant) {
            case 0:
                // Arguments keep the order of variant 0's constructor: state, label, two flags,
                // int, text, then the Function0.
                BottomSheetItemKt.BottomSheetItem(
                        (ProductDetailsState) this.$this_BottomSheetItem,
                        this.$label,
                        this.$enabled,
                        this.$error,
                        this.$changed,
                        this.$labelText,
                        (Function0) this.$textStyle,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1),
                        this.$default);
                break;
            default:
                StandardFormLabelKt.StandardFormLabel_8UnHMOs(
                        this.$label,
                        (Modifier) this.$this_BottomSheetItem,
                        this.$enabled,
                        this.$error,
                        (TextStyle) this.$textStyle,
                        this.$changed,
                        this.$labelText,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1),
                        this.$default);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets variant 0 and pairs the state with the Function0, so the casts in invoke's first branch
     * match.
     */
    public FormLabelComposable(ProductDetailsState productDetailsState, String label, boolean enabled, boolean error, int changed, String labelText, Function0 function0, int outerChanged, int defaults) {
        this.$variant = 0;
        this.$this_BottomSheetItem = productDetailsState;
        this.$label = label;
        this.$enabled = enabled;
        this.$error = error;
        this.$changed = changed;
        this.$labelText = labelText;
        this.$textStyle = function0;
        this.$$changed = outerChanged;
        this.$default = defaults;
    }
}
