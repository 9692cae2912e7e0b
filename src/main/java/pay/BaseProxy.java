/*
 * Base for client-side Binder proxies: obtainRequestParcel starts each request with the interface
 * token, and transact sends the parcel, checks the reply for a remote exception and recycles both
 * parcels.
 */
package pay;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token must come first, because the receiving stub's enforceInterface reads it before
        // any argument.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }

    }
}
