/*
 * Gives every callback that PayCallbacksStub can dispatch a default body that throws
 * UnsupportedOperationException, so a subclass supplies only the results it expects. Most methods
 * are final and cannot be replaced; only onEmoneyStatusResult, onStatus, onStatusWithCode,
 * onRequestDetailsResult, onPendingIntentResult and onStatusAck can be overridden. An exception
 * thrown here propagates out of handleTransaction.
 */
package pay;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.parcel.AccountHolder;
import app.parcel.ArrayHolder;
import app.parcel.BitmapArrayHolder;
import app.parcel.BooleanFlag;
import app.parcel.ByteArrayData;
import app.parcel.ByteBlob;
import app.parcel.CardBundle;
import app.parcel.EmoneyStatus;
import app.parcel.FlagArrayHolder;
import app.parcel.FlagBytesHolder;
import app.parcel.IndexedArrayHolder;
import app.parcel.InfoHolder;
import app.parcel.ItemArrayHolder;
import app.parcel.ItemBundle;
import app.parcel.LongValue;
import app.parcel.PayRequestDetails;
import app.parcel.PendingBlobHolder;
import app.parcel.TimestampedBytesList;

/**
 * The class is concrete, though every body throws. TaskResultCallback is the subclass here, and it
 * overrides only onStatusWithCode.
 */
public class PayCallbacksBase extends PayCallbacksStub {
    /**
     * Reached from transaction code 8. Because it is final, it throws for every subclass, so a
     * boolean result that arrives here always fails.
     */
    public final void onBooleanResult(Status status, boolean value) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Reached from code 15. bytes may be null when the sender wrote a null array.
     */
    public final void onByteArrayResult(Status status, byte[] bytes) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onByteArrayDataResult(Status status, ByteArrayData byteArrayData) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Code 6 is one of two callbacks delivered without a Status; code 10, onRequestDetailsResult,
     * is the other.
     */
    public final void onItemBundleResult(ItemBundle itemBundle) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Reached from code 26, the last code the stub handles. Like the other five non-final methods,
     * it can be overridden.
     */
    public void onEmoneyStatusResult(Status status, EmoneyStatus emoneyStatus) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onAccountResult(Status status, AccountHolder account) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Implements PayCallbacks. The stub calls it for code 18 without a cast, so any subclass of
     * PayCallbacksStub can supply it.
     */
    @Override
    public void onStatus(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Reached from code 20. TaskResultCallback overrides it to complete its task.
     */
    @Override
    public void onStatusWithCode(Status status, int code) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onLongResult(Status status, long value) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onLongValueResult(Status status, LongValue longValue) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onItemArrayResult(Status status, ItemArrayHolder itemArray) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public void onRequestDetailsResult(PayRequestDetails requestDetails) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onArrayResult(Status status, ArrayHolder array) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onIndexedArrayResult(Status status, IndexedArrayHolder indexedArray) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Reached from code 4. The PendingIntent follows the Status in the parcel.
     */
    public void onPendingIntentResult(Status status, PendingIntent pendingIntent) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onByteBlobResult(Status status, ByteBlob byteBlob) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onPendingBlobResult(Status status, PendingBlobHolder pendingBlob) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onInfoResult(Status status, InfoHolder info) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Reached from code 2, the smallest code handled, which carries only a Status.
     */
    public void onStatusAck(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onBooleanFlagResult(Status status, BooleanFlag booleanFlag) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onTimestampedBytesResult(Status status, TimestampedBytesList timestampedBytes) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onFlagBytesResult(Status status, FlagBytesHolder flagBytes) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onCardBundleResult(Status status, CardBundle cardBundle) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onBitmapArrayResult(Status status, BitmapArrayHolder bitmapArray) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Reached from code 22. Like every final method here it cannot be overridden, so delivery of
     * this code always throws.
     */
    public final void onFlagArrayResult(Status status, FlagArrayHolder flagArray) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
