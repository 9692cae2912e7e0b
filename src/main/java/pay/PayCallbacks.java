/*
 * Declares the two status callbacks a pay service reports through, one with an extra integer code.
 */
package pay;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface PayCallbacks extends IInterface {
    void onStatus(Status status) throws RemoteException;

    void onStatusWithCode(Status status, int code) throws RemoteException;
}
