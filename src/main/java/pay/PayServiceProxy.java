/*
 * Writes the two pay requests into Binder transactions. Each parcel holds the interface token,
 * then the request parcelable, then the callbacks binder the service replies on, and is sent as
 * code 2 or code 3.
 */
package pay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.IntValue;
import app.parcel.TextPair;

public final class PayServiceProxy extends BaseProxy {
    public final void submitRequest(IntValue request, PayCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.obtainRequestParcel();
        ProfileDetailsState.writeParcelable(parcel, request);
        // The cast requires callbacks to be a Binder, as subclasses of PayCallbacksStub are.
        parcel.writeStrongBinder((IBinder)callbacks);
        this.transact(2, parcel);
    }

    public final void saveJwt(TextPair request, PayCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.obtainRequestParcel();
        ProfileDetailsState.writeParcelable(parcel, request);
        parcel.writeStrongBinder((IBinder)callbacks);
        this.transact(3, parcel);
    }

    public PayServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
