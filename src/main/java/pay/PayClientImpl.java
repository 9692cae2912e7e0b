/*
 * Client entry point for two pay calls, both sent as read tasks through doRead with a required
 * feature and automatic resolution of missing features turned off. The availability check returns
 * its Task, which TaskResultCallback completes. Saving a JWT instead reports its outcome through a
 * RemoteMessenger built from the calling activity and request code, and routes task failures
 * through SaveJwtFailureListener.
 */
package pay;

import android.app.Activity;

import app.client.TaskApiCall;
import app.parcel.CardBuilder;
import app.parcel.Features;
import app.parcel.IntValue;
import app.parcel.IntValueBuilder;
import app.parcel.PayApiHolder;
import app.parcel.TextPair;

import api.Api;
import api.GoogleApi;

import tasks.Task;

public final class PayClientImpl extends GoogleApi implements app.parcel.PayClient {
    public PayClientImpl(Activity activity) {
        super(activity, PayApiHolder.THIRD_PARTY_API, Api.NoOptions.NO_OPTIONS, Settings.DEFAULT_SETTINGS);
    }

    public final Task<Integer> getPayApiAvailabilityStatus(int api) {
        // The API number is wrapped in an IntValue so it can be written into the request parcel as
        // a parcelable.
        IntValueBuilder builder = new IntValueBuilder();
        builder.setValue(api);
        IntValue request = builder.build();
        return doRead(TaskApiCall.builder().run(new AvailabilityExecutor(request)).setFeatures(Features.AVAILABILITY)
                .setAutoResolveMissingFeatures(false).setMethodKey(7289).build());
    }

    public final void savePassesJwt(String jwt, Activity activity, int requestCode) {
        CardBuilder builder = new CardBuilder();
        builder.setLabel(jwt);
        TextPair request = builder.build();
        RemoteMessenger callback = new RemoteMessenger(activity, requestCode);
        doRead(TaskApiCall.builder().run(new SaveJwtExecutor(request, callback)).setFeatures(Features.SAVE_JWT)
                .setAutoResolveMissingFeatures(false).setMethodKey(7295).build())
                .addOnFailureListener(new SaveJwtFailureListener(callback));
    }
}
