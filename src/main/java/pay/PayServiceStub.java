/*
 * Binder base for incoming callbacks. onTransact hands system codes to Binder and checks the
 * interface token on all other codes, then passes control to handleTransaction, which subclasses
 * override.
 */
package pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class PayServiceStub extends Binder implements IInterface {
    public PayServiceStub(String descriptor) {
        // attachInterface registers this object under the callbacks descriptor, which
        // getInterfaceDescriptor returns when onTransact checks tokens.
        this.attachInterface(this, "com.google.android.gms.pay.internal.IPayServiceCallbacks");
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself.
        if (code > 16777215) {
            if ( super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.handleTransaction(code, data, reply, flags);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The base body throws a NullPointerException, so a subclass must override it.
        throw null;
    }
}
