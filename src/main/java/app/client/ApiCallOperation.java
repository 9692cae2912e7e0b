/*
 * Base for an API call carrying an integer type; execute runs it against a ClientManager, and the
 * notify methods report its outcome.
 */
package app.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallOperation {
    public final int type;

    public ApiCallOperation(final int type) {
        this.type = type;
    }

    public static Status statusFromException(final RemoteException ex) {
        // Builds status code 19; a DeadObjectException yields the message "DeadObjectException: "
        // followed by its localized message.
        return new Status(19, ex.getClass().getSimpleName() + ": " + ex.getLocalizedMessage());
    }

    public abstract void notifyResult(final PendingResultManager p0, final boolean p1);

    public abstract void notifyFailure(final Status p0);

    public abstract void notifyException(final Exception p0);

    public abstract void execute(final ClientManager p0) throws DeadObjectException;
}
