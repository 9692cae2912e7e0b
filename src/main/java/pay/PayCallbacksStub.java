/*
 * Receives the pay service's callback transactions and turns each one into a method call.
 * onTransact in PayServiceStub checks the interface token first. handleTransaction then switches
 * on the transaction code, reads the arguments in the order the sender wrote them, calls
 * ProfileDetailsState.finishRead and passes the values to the matching PayCallbacksBase method.
 * Most payloads are a Status followed by one parcelable or primitive; codes 6 and 10 carry a
 * single parcelable, and codes 2 and 18 carry a Status alone. Unknown codes return false, so
 * Binder treats them as unhandled.
 */
package pay;

import android.app.PendingIntent;
import android.os.Parcel;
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
 * The class is abstract, yet its switch casts this to PayCallbacksBase for all but two codes, so a
 * concrete callback must extend that class or a ClassCastException follows.
 */
public abstract class PayCallbacksStub extends PayServiceStub implements PayCallbacks {
    /**
     * Passes up the callbacks descriptor, the same string that PayServiceStub attaches to the
     * binder.
     */
    public PayCallbacksStub() {
        super("com.google.android.gms.pay.internal.IPayServiceCallbacks");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Locals shared across the switch; each case assigns only the ones its payload needs.
        Status status;
        ByteArrayData byteArrayData;
        TimestampedBytesList timestampedBytes;
        EmoneyStatus emoneyStatus;
        LongValue longValue;
        ItemArrayHolder itemArray;
        IndexedArrayHolder indexedArray;
        ArrayHolder array;
        FlagBytesHolder flagBytes;
        InfoHolder info;
        CardBundle cardBundle;
        boolean booleanValue;
        FlagArrayHolder flagArray;
        PendingBlobHolder pendingBlob;
        BooleanFlag booleanFlag;
        BitmapArrayHolder bitmapArray;
        ByteBlob byteBlob;
        PendingIntent pendingIntent;
        AccountHolder account;
        // These codes must match the transaction numbers the service uses when it sends; otherwise
        // a payload would be decoded for the wrong method.
        switch (code) {
            case 2:
                // Code 2 carries a Status alone. Every case that has a Status reads it first
                // because the sender writes it first; reading in another order would decode bytes
                // as the wrong type.
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // finishRead runs after the last field of every case and before the callback, so a
                // callback runs only once all of its arguments have been read.
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onStatusAck(status);
                break;
            case 3:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                indexedArray = (IndexedArrayHolder) ProfileDetailsState.readParcelable(data, IndexedArrayHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onIndexedArrayResult(status, indexedArray);
                break;
            case 4:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // Uses the platform's PendingIntent.CREATOR, unlike the app.parcel types read by
                // the other cases.
                pendingIntent = (PendingIntent) ProfileDetailsState.readParcelable(data, PendingIntent.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onPendingIntentResult(status, pendingIntent);
                break;
            case 5:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                byteBlob = (ByteBlob) ProfileDetailsState.readParcelable(data, ByteBlob.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onByteBlobResult(status, byteBlob);
                break;
            case 6:
                // Code 6 has no Status; the ItemBundle is the first and only field.
                ItemBundle itemBundle = (ItemBundle) ProfileDetailsState.readParcelable(data, ItemBundle.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onItemBundleResult(itemBundle);
                break;
            case 7:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                info = (InfoHolder) ProfileDetailsState.readParcelable(data, InfoHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onInfoResult(status, info);
                break;
            case 8:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // The boolean travels as an int: 0 reads as false, and any other value, such as 1
                // or -1, reads as true.
                booleanValue = data.readInt() != 0;
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onBooleanResult(status, booleanValue);
                break;
            case 9:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                timestampedBytes = (TimestampedBytesList) ProfileDetailsState.readParcelable(data, TimestampedBytesList.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onTimestampedBytesResult(status, timestampedBytes);
                break;
            case 10:
                // Code 10 also carries no Status, only the request details.
                PayRequestDetails requestDetails = (PayRequestDetails) ProfileDetailsState.readParcelable(data, PayRequestDetails.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onRequestDetailsResult(requestDetails);
                break;
            case 11:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // Code 11 wraps its long in a LongValue parcelable, unlike code 17, which reads a
                // bare long.
                longValue = (LongValue) ProfileDetailsState.readParcelable(data, LongValue.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onLongValueResult(status, longValue);
                break;
            case 12:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                byteArrayData = (ByteArrayData) ProfileDetailsState.readParcelable(data, ByteArrayData.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onByteArrayDataResult(status, byteArrayData);
                break;
            case 13:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                array = (ArrayHolder) ProfileDetailsState.readParcelable(data, ArrayHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onArrayResult(status, array);
                break;
            case 14:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                flagBytes = (FlagBytesHolder) ProfileDetailsState.readParcelable(data, FlagBytesHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onFlagBytesResult(status, flagBytes);
                break;
            case 15:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // createByteArray reads a length and then that many bytes. A length of -1 yields
                // null, which is passed on unchanged.
                byte[] bytes = data.createByteArray();
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onByteArrayResult(status, bytes);
                break;
            case 16:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                itemArray = (ItemArrayHolder) ProfileDetailsState.readParcelable(data, ItemArrayHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onItemArrayResult(status, itemArray);
                break;
            case 17:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // A raw 64-bit value read directly from the parcel.
                long value = data.readLong();
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onLongResult(status, value);
                break;
            case 18:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // Code 18 has the same layout as code 2, a lone Status, but goes to onStatus
                // instead of onStatusAck.
                ProfileDetailsState.finishRead(data);
                // Called directly, without the cast, because onStatus is declared by PayCallbacks,
                // which this class implements.
                onStatus(status);
                break;
            case 19:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                account = (AccountHolder) ProfileDetailsState.readParcelable(data, AccountHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onAccountResult(status, account);
                break;
            case 20:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // The extra int follows the Status. TaskResultCallback inspects it, for example
                // passing 1 on as 2.
                int resultCode = data.readInt();
                ProfileDetailsState.finishRead(data);
                onStatusWithCode(status, resultCode);
                break;
            case 21:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // Codes 21 to 26 all share the Status-then-parcelable layout.
                cardBundle = (CardBundle) ProfileDetailsState.readParcelable(data, CardBundle.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onCardBundleResult(status, cardBundle);
                break;
            case 22:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                flagArray = (FlagArrayHolder) ProfileDetailsState.readParcelable(data, FlagArrayHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onFlagArrayResult(status, flagArray);
                break;
            case 23:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                pendingBlob = (PendingBlobHolder) ProfileDetailsState.readParcelable(data, PendingBlobHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onPendingBlobResult(status, pendingBlob);
                break;
            case 24:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                // Here BooleanFlag is a parcelable, distinct from the bare int boolean of code 8.
                booleanFlag = (BooleanFlag) ProfileDetailsState.readParcelable(data, BooleanFlag.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onBooleanFlagResult(status, booleanFlag);
                break;
            case 25:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                bitmapArray = (BitmapArrayHolder) ProfileDetailsState.readParcelable(data, BitmapArrayHolder.CREATOR);
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onBitmapArrayResult(status, bitmapArray);
                break;
            case 26:
                status = (Status) ProfileDetailsState.readParcelable(data, Status.CREATOR);
                emoneyStatus = (EmoneyStatus) ProfileDetailsState.readParcelable(data, EmoneyStatus.CREATOR);
                // Code 26 is the highest code handled; anything above it reaches default.
                ProfileDetailsState.finishRead(data);
                ((PayCallbacksBase) this).onEmoneyStatusResult(status, emoneyStatus);
                break;
            default:
                // Unknown codes, including 0, 1 and anything above 26, are declined without
                // reading data. No case writes to reply.
                return false;
        }

        // Reached only after a case has dispatched without throwing.
        return true;
    }
}
