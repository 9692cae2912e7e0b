/*
 * Packs the arguments of one of three row composables into shared untyped fields. On invoke it
 * casts them back according to variant and calls the matching composable with the supplied
 * composer. Variant 0 is EditDetailsInput; 1 calls CustomRow on a RegisterFormUI, and any other
 * value calls it on a PasswordFormRenderer. The fields target, row, values and errors hold
 * different types per variant. A mismatch between the constructor used and variant therefore shows
 * up as a ClassCastException at invoke, not at construction.
 */
package settings.composable;

import com.cyrolor.framework.nnforms.form.model.FormRow;

import account.login.RegisterFormUI;

import addressform.DefaultFormUI;

import app.account.PasswordFormRenderer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomRowLambda implements Function2 {
    // selects which composable this lambda renders
    public final int variant;
    public final Object target;
    public final Object row;
    public final Function1 callback;
    public final boolean enabled;
    public final Object values;
    public final Object errors;
    public final int changed;

    /**
     * Always sets variant 0. The strings land in target, row, values and errors in that order, so
     * invoke reads label back from values and error from errors.
     */
    public CustomRowLambda(String title, String value, Function1 callback, boolean enabled, String label, String error, int changed) {
        this.variant = 0;
        this.target = title;
        this.row = value;
        this.callback = callback;
        this.enabled = enabled;
        this.values = label;
        this.errors = error;
        this.changed = changed;
    }

    /**
     * Lets the caller choose variant. For any code other than 0, invoke reads target, row, values
     * and errors as a form UI, a FormRow and two maps.
     */
    public CustomRowLambda(DefaultFormUI formUI, FormRow formRow, Map values, Map errors, boolean enabled, Function1 callback, int changed, int variant) {
        this.variant = variant;
        this.target = formUI;
        this.row = formRow;
        this.values = values;
        this.errors = errors;
        this.enabled = enabled;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 expects four strings in the shared fields; every other value expects form
        // data.
        switch (variant) {
            case 0:
                {
                    String title = (String) this.target;
                    String value = (String) this.row;
                    String label = (String) this.values;
                    String error = (String) this.errors;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SettingsEditDetailsBottomSheetKt.EditDetailsInput(title, value, callback, enabled, label, error, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    RegisterFormUI formUI = (RegisterFormUI) this.target;
                    FormRow formRow = (FormRow) this.row;
                    Map values = (Map) this.values;
                    Map errors = (Map) this.errors;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    formUI.CustomRow(formRow, values, errors, enabled, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            // Every variant other than 0 and 1 reaches this branch, so an unexpected code renders
            // the password form row rather than failing.
            default:
                {
                    PasswordFormRenderer formUI = (PasswordFormRenderer) this.target;
                    FormRow formRow = (FormRow) this.row;
                    Map values = (Map) this.values;
                    Map errors = (Map) this.errors;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    formUI.CustomRow(formRow, values, errors, enabled, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
