/*
 * Stores the arguments of a PhoneNumberEntryUI_7FxtGnE call, including the country list and three
 * callbacks, so the call can be replayed on recomposition. invoke forwards the seven values in
 * constructor order, followed by the Composer, the kept change word with bit 0 set after
 * updateChangedFlags, and the defaults mask as given.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PhoneNumberEntryLambda
implements Function2 {
    public final PhoneInputData config;
    public final List countries;
    public final String currentCode;
    /**
     * currentNumber is an int, not a String, and goes into the fourth slot as stored.
     */
    public final int currentNumber;
    public final Function1 onCountryCodeChanged;
    public final Function1 onDone;
    public final Function0 onNumberClicked;
    public final int $$changed;
    public final int $$default;

    public PhoneNumberEntryLambda(PhoneInputData config, List countries, String currentCode, int currentNumber, Function1 onCountryCodeChanged, Function1 onDone, Function0 onNumberClicked, int changed, int defaults) {
        this.config = config;
        this.countries = countries;
        this.currentCode = currentCode;
        this.currentNumber = currentNumber;
        this.onCountryCodeChanged = onCountryCodeChanged;
        this.onDone = onDone;
        this.onNumberClicked = onNumberClicked;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PhoneEntryUIKt.PhoneNumberEntryUI_7FxtGnE(this.config, this.countries, this.currentCode, this.currentNumber, this.onCountryCodeChanged, this.onDone, this.onNumberClicked, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
