/*
 * Acts as a single-argument callback with two roles chosen by mode. In mode 0 it takes a string
 * and passes it to DeviceRegistrar, registering the device when flag is true and refreshing the
 * registration when it is false. In any other mode it takes a View, ignores it after a null check
 * and returns flag boxed as a Boolean.
 */
package app.push;

import android.view.View;

import app.notifications3.DeviceRegistrar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceRegistrationHandler implements Function1 {
    public final int mode;
    public final boolean flag;

    public DeviceRegistrationHandler(boolean flag, int i) {
        this.mode = i;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                if (this.flag) {
                    DeviceRegistrar deviceRegistrar = DeviceRegistrar.INSTANCE;
                    // checkNotNull throws if the string is null, so DeviceRegistrar is not handed
                    // a null value.
                    Intrinsics.checkNotNull(str);
                    deviceRegistrar.registerDevice(str);
                } else {
                    DeviceRegistrar deviceRegistrar2 = DeviceRegistrar.INSTANCE;
                    Intrinsics.checkNotNull(str);
                    deviceRegistrar2.refreshRegistration(str);
                }
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                return Boolean.valueOf(this.flag);
        }
    }
}
