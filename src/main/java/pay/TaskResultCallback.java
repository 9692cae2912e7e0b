/*
 * Completes a TaskCompletionSource from the service's status-with-code callback. Every other
 * callback keeps the throwing default from PayCallbacksBase.
 */
package pay;

import com.google.android.gms.common.api.Status;

import app.client.TaskUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends PayCallbacksBase {
    public final TaskCompletionSource taskSource;

    public TaskResultCallback(TaskCompletionSource source) {
        this.taskSource = source;
    }

    @Override
    public final void onStatusWithCode(Status status, int code) {
        // A successful status with code 3 completes with Status.h and null. Otherwise the given
        // status is passed on with code 1 turned into 2 and other codes unchanged.
        if (status.isSuccess() && code == 3) {
            TaskUtil.trySetResultOrApiException(Status.h, (Object)null, this.taskSource);
        } else {
            TaskUtil.trySetResultOrApiException(status, code == 1 ?2:code, this.taskSource);
        }

    }
}
