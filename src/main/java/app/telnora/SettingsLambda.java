/*
 * Plain callback whose behaviour is fixed by the mode given at construction. Mode 0 launches the
 * system wireless settings screen from the activity and returns Unit. The other mode returns a
 * messaging view model factory, keyed by the activity's runtime class simple name.
 */
package app.telnora;

import android.content.Intent;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.base.AppWideMessagingViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Mode 0 opens the wireless settings, any other mode builds the messaging view model factory.
public final class SettingsLambda implements Function0 {
    public final TelnoRa activity;
    public final int mode;

    public SettingsLambda(TelnoRa activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        TelnoRa activity = this.activity;
        switch (mode) {
            case 0:
                TelnoRa.Companion companion3 = TelnoRa.Companion;
                // Starts an implicit intent with the platform's wireless settings action string.
                // The call can throw if no activity on the device handles it.
                activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return Unit.INSTANCE;
            default:
                TelnoRa.Companion companion4 = TelnoRa.Companion;
                AppWideMessagingViewModel.AppWideMessagingFactory appWideMessagingFactory = AppWideMessagingViewModel.factory;
                // The runtime class is used, so a subclass of TelnoRa passes its own simple name
                // rather than "TelnoRa".
                String simpleName = activity.getClass().getSimpleName();
                // Throws if getSimpleName returned null, before the factory is created.
                Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
                return appWideMessagingFactory.createAppWideMessagingViewModelFactory(simpleName);
        }
    }
}
