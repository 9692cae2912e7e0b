/*
 * Zero-argument callback that, when invoked, sends an AddressFormAction.PostcodeLookup with a null
 * postcode to callback, then runs onComplete, and returns Unit. The kind field picks a switch
 * branch, but both branches do the same work and differ only in which companion or static field
 * they read first.
 */
package app.rewards;

import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.settings.SettingsActivity;

import addressform.AddressFormAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ActionThenCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Function0 onComplete;

    public ActionThenCallback(int kind, Function0 onComplete, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.onComplete = onComplete;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Function0 onComplete = this.onComplete;
        Function1 callback = this.callback;
        switch (i) {
            case 0:
                RewardsActivity.Companion companion = RewardsActivity.Companion;
                // The callback gets the lookup action before onComplete runs, so whatever
                // onComplete does happens after the action has been dispatched.
                callback.invoke(new AddressFormAction.PostcodeLookup(null));
                onComplete.invoke();
                return Unit.INSTANCE;
            default:
                int stable = SettingsActivity.$stable;
                callback.invoke(new AddressFormAction.PostcodeLookup(null));
                onComplete.invoke();
                return Unit.INSTANCE;
        }
    }
}
