/*
 * Compose invokes this object with a Composer when the phone number row must redraw outside its
 * parent. It hands back the two saved change words and the defaults mask, so the row can still
 * skip work for unchanged parameters.
 */
package forms.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import views.composable.PhoneInputData;

/**
 * Re-calls FormPhoneNumberRow with the arguments captured at the first call.
 */
public final class FormPhoneNumberRowContent implements Function2 {
    public final PhoneInputData phoneInputData;
    /**
     * Held by reference and passed on as is. Changes made to the list after capture reach the
     * re-call.
     */
    public final List list;
    public final String str;
    public final Modifier modifier;
    public final boolean flag;
    public final int number;
    public final String str2;
    public final Function1 function1;
    public final Function1 function12;
    public final Function0 function0;
    public final Function0 function02;
    /**
     * changed holds the bits for the first ten parameters. changed1 holds the bits for the
     * eleventh, function02.
     */
    public final int changed;
    public final int changed1;
    /**
     * One bit per parameter marks which parameters used their default values. The mask is passed
     * through unchanged.
     */
    public final int defaults;

    public FormPhoneNumberRowContent(PhoneInputData phoneInputData, List list, String str, Modifier modifier, boolean flag, int number, String str2, Function1 function1, Function1 function12, Function0 function0, Function0 function02, int changed, int changed1, int defaults) {
        this.phoneInputData = phoneInputData;
        this.list = list;
        this.str = str;
        this.modifier = modifier;
        this.flag = flag;
        this.number = number;
        this.str2 = str2;
        this.function1 = function1;
        this.function12 = function12;
        this.function0 = function0;
        this.function02 = function02;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 forces the re-call to run. Its 11 parameters take two flag words at 3 bits each,
        // and bit 0 belongs only in the first.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Only the first word gets bit 0. This word is converted as saved.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        FormPhoneNumberRowKt.FormPhoneNumberRow(this.phoneInputData, this.list, this.str, this.modifier, this.flag, this.number, this.str2, this.function1, this.function12, this.function0, this.function02, composer, updateChangedFlags, updateChangedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
