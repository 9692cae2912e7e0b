/*
 * Restart lambda for PasswordTrailingIcon, the same composable that FormPasswordFieldContent
 * renders. It replays the call with the saved visible, enabled and onToggle values and sets bit 0
 * to force execution.
 */
package forms.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FormToggleContent implements Function2 {
    public final boolean visible;
    public final boolean enabled;
    public final Function0 onToggle;
    /**
     * Three parameters need nine bits plus the force bit, so one word suffices and there is no
     * defaults mask.
     */
    public final int changed;

    public FormToggleContent(boolean visible, boolean enabled, Function0 onToggle, int changed) {
        this.visible = visible;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // bit 0 makes the icon run on this re-call even if its parameters look unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PasswordTextFieldKt.PasswordTrailingIcon(this.visible, this.enabled, this.onToggle, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
