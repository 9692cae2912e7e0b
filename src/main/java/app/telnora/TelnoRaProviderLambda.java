/*
 * Supplies one of two activity-bound objects on demand, chosen by the mode: the activity's
 * presenter, or a drawer provider wrapping the activity.
 */
package app.telnora;

import com.norralix.android.base.TelnoRa;

import kotlin.jvm.functions.Function0;

// Mode 0 builds the activity's presenter, any other mode its drawer provider.
public final class TelnoRaProviderLambda implements Function0 {
    public final int mode;
    public final TelnoRa activity;

    public TelnoRaProviderLambda(TelnoRa activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        TelnoRa activity = this.activity;
        switch (mode) {
            case 0:
                TelnoRa.Companion companion = TelnoRa.Companion;
                // Whether repeated calls return the same presenter depends on createPresenter.
                return activity.createPresenter();
            default:
                TelnoRa.Companion companion2 = TelnoRa.Companion;
                // Builds a new DrawerProvider on every call.
                return new TelnoRa.DrawerProvider(activity);
        }
    }
}
