/*
 * Client-side proxy for a callbacks binder that adds nothing to BaseProxy.
 */
package pay;

import android.os.IBinder;

public final class CallbackProxy extends BaseProxy {
    public CallbackProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
