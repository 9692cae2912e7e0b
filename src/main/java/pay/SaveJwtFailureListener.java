/*
 * Turns a failed save-JWT task into a status sent to the RemoteMessenger, so the messenger also
 * learns of task failures.
 */
package pay;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.tasks.OnFailureListener;

public final class SaveJwtFailureListener implements OnFailureListener {
    public final RemoteMessenger callback;

    public SaveJwtFailureListener(RemoteMessenger callback) {
        this.callback = callback;
    }

    public final void onFailure(Exception e) {
        RemoteMessenger callback;

        // An ApiException yields Status(1); any other exception, such as a RuntimeException,
        // yields Status(3).
        if (e instanceof ApiException) {
            callback = this.callback;
            callback.onStatus(new Status(1));
        } else {
            callback = this.callback;
            callback.onStatus(new Status(3));
        }
    }
}
