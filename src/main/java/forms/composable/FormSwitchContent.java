/*
 * Restart lambda that repeats one AddressResultItem call with its saved label, checked, enabled
 * and onToggle values. It sets bit 0 on the saved changed word so the item runs instead of
 * skipping.
 */
package forms.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FormSwitchContent implements Function2 {
    public final String label;
    public final boolean checked;
    public final boolean enabled;
    public final Function0 onToggle;
    /**
     * Four parameters at three bits each, plus the force bit, fit in this single word. There is no
     * defaults word, so every argument is passed explicitly.
     */
    public final int changed;

    public FormSwitchContent(String label, boolean checked, boolean enabled, Function0 onToggle, int changed) {
        this.label = label;
        this.checked = checked;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PostcodeSelectionBottomSheetContentKt.AddressResultItem(this.label, this.checked, this.enabled, this.onToggle, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
