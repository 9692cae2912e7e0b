package addressform;

import com.cyrolor.framework.nnforms.form.model.FormRow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one CustomRow call so the call can be repeated later with a new
 * composer. All fields are final, so every repeat uses the same captured values.
 */
public final class FormRowLambda implements Function2 {
    public final DefaultFormUI formUI;
    public final FormRow formRow;
    public final Map values;
    public final Map errors;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final int changed;

    public FormRowLambda(DefaultFormUI formUI, FormRow formRow, Map values, Map errors, boolean enabled, Function1 onValueChange, int changed) {
        this.formUI = formUI;
        this.formRow = formRow;
        this.values = values;
        this.errors = errors;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is always set on the flags passed on, and changed itself never changes.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        formUI.CustomRow(formRow, values, errors, enabled, onValueChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
