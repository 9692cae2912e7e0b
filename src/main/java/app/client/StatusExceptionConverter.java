/*
 * Turns a Status into an Exception by delegating to StatusExceptions.fromStatus.
 */
package app.client;

import com.google.android.gms.common.api.Status;

public final class StatusExceptionConverter implements RemoteMessenger {
    public final Exception getException(final Status status) {
        return internal.StatusExceptions.fromStatus(status);
    }
}
