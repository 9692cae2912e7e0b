package addressform;

import com.cyrolor.framework.nnforms.form.model.FormRow;

import app.compose2.o_2;
import app.compose2.w2_2;

import java.util.Map;

import kotlin.Unit;

import pt.l_2;
import pt.p_2;

/**
 * Holds the arguments of one FormRowContent call so the call can be repeated later with a new
 * composer. All fields are final, so every repeat uses the same captured values.
 */
public final class FormRowLambda implements p_2 {
    public final DefaultFormUI formUI;
    public final FormRow formRow;
    public final Map values;
    public final Map errors;
    public final boolean enabled;
    public final l_2 onValueChange;
    public final int changed;

    public FormRowLambda(DefaultFormUI formUI, FormRow formRow, Map values, Map errors, boolean enabled, l_2 onValueChange, int changed) {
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
        o_2 composer = (o_2) obj;
        // Bit 0 is always set on the flags passed on, and changed itself never changes.
        int updateChangedFlags = w2_2.updateChangedFlags(changed | 1);
        formUI.FormRowContent(formRow, values, errors, enabled, onValueChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
