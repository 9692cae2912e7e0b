/*
 * Holds two single-argument callbacks in one class. The variant field chooses which one runs, and
 * each uses the stored boolean and receiver.
 */
package app.functional;

import c.g_2$a;
import app.functional.j_2;

import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanFunction implements Function1 {
    // Selects which of the bodies below runs
    public final int variant;
    public final Object receiver;
    public final boolean value;

    public BooleanFunction(int variant, boolean value, Object receiver) {
        this.variant = variant;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The receiver's setBackEnabled gets the stored value first, and then a new object
                // pairing the argument with that same receiver is returned.
                j_2 MyBackHandler = (j_2) this.receiver;
                y5.d_2 NavController = (y5.d_2) obj;

                MyBackHandler.setBackEnabled(this.value);

                return new g_2$a(NavController, MyBackHandler);
            default:
                Function1 function1 = (Function1) this.receiver;
                ((Boolean) obj).getClass();

                // The argument is only cast to Boolean and checked non-null by getClass. The event
                // carries the negated stored value, so a stored true sends EmailOptIn(false).
                function1.invoke(new CommunicationPreferenceEvent.EmailOptIn(!this.value));
                return Unit.INSTANCE;
        }
    }
}
