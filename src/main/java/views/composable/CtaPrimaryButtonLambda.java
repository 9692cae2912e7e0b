/*
 * Recomposes CtaPrimaryButton with the text, button type, optional leading and trailing icon ids,
 * enabled and loading flags, padding, height, test tag and click callbacks it captured. Compose
 * calls invoke when the button's scope must run again.
 */
package views.composable;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CtaPrimaryButtonLambda implements Function2 {
    public final String text;
    public final ButtonType buttonType;
    public final Integer leadingIcon;
    public final Integer trailingIcon;
    public final boolean enabled;
    public final boolean loading;
    public final PaddingValues contentPadding;
    public final Dp height;
    public final String tag;
    public final Function1 onClick;
    public final Function0 onLongClick;
    public final int changed;
    /**
     * A second change mask is needed because each Int holds the force bit plus three bits for each
     * of ten parameters, and this button has eleven before the composer. changed covers the first
     * ten, and changed1 covers onLongClick.
     */
    public final int changed1;
    public final int defaults;

    public CtaPrimaryButtonLambda(String text, ButtonType buttonType, Integer leadingIcon, Integer trailingIcon, boolean enabled, boolean loading, PaddingValues contentPadding, Dp height, String tag, Function1 onClick, Function0 onLongClick, int changed, int changed1, int defaults) {
        this.text = text;
        this.buttonType = buttonType;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.enabled = enabled;
        this.loading = loading;
        this.contentPadding = contentPadding;
        this.height = height;
        this.tag = tag;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object changedInt) {
        Unit unit;
        Composer composer = (Composer) p1;
        ((Integer) changedInt).intValue();
        Dp dp = this.height;
        Function1 function1 = this.onClick;
        Function0 function0 = this.onLongClick;
        // Only the first mask gets bit 0, because the force flag is read from the first mask
        // alone.
        int buttonChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second mask is normalised without the force bit, so its three-bit slot for the
        // eleventh argument keeps the caller's change state.
        int buttonChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        String string = this.text;
        ButtonType buttonType = this.buttonType;
        Integer leading = this.leadingIcon;
        Integer trailing = this.trailingIcon;
        boolean isEnabled = this.enabled;
        boolean isLoading = this.loading;
        PaddingValues padding = this.contentPadding;
        String tagValue = this.tag;
        // Argument order must match CtaPrimaryButton_5VGMBlM exactly. The defaults mask is
        // forwarded as stored, so parameters omitted at the first call stay defaulted.
        CtaPrimaryButtonKt.CtaPrimaryButton_5VGMBlM(string, buttonType, leading, trailing, isEnabled, isLoading, padding, dp, tagValue, function1, function0, composer, buttonChanged, buttonChanged1, this.defaults);
        unit = Unit.INSTANCE;
        return unit;
    }
}
