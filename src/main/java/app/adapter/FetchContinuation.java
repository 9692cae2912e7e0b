/*
 * Runs once the installation-ID and auth-token tasks have finished, and never reads the task it is
 * handed. If either task failed, it returns a failed task carrying a ConfigClientException.
 * Otherwise it calls handler.a with the ID, the token, the captured time and the headers.
 * Depending on the response's a field, it returns the response directly or first stores the
 * fetched configs and then returns it.
 */
package app.adapter;

import config.ConfigClientException;
import config.ConfigException;

import installations.InstallationToken;

import java.util.Date;
import java.util.HashMap;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FetchContinuation implements Continuation {
    public final com.google.firebase.remoteconfig.internal.c_2 handler;
    public final Task idTask;
    public final Task tokenTask;
    public final Date currentTime;
    public final HashMap customHeaders;

    public FetchContinuation(com.google.firebase.remoteconfig.internal.c_2 handler, Task idTask, Task tokenTask,
            Date currentTime, HashMap customHeaders) {
        this.handler = handler;
        this.idTask = idTask;
        this.tokenTask = tokenTask;
        this.currentTime = currentTime;
        this.customHeaders = customHeaders;
    }

    @Override
    public final Object then(Task task) {
        com.google.firebase.remoteconfig.internal.c_2 handler = this.handler;
        Date date = this.currentTime;
        HashMap headers = this.customHeaders;
        Task idTask = this.idTask;
        Task tokenTask = this.tokenTask;
        // The ID is checked before the token, so when both tasks failed only the ID error is
        // reported.
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new ConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        } else if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new ConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        } else {
            String id = (String) idTask.getResult();
            String token = ((InstallationToken) tokenTask.getResult()).getToken();
            try {
                com.google.firebase.remoteconfig.internal.c_2.a_2 response = handler.a(id, token, date, headers);
                // A nonzero a returns the response without storing anything. Only a zero a goes
                // through handler.f.put, whose success is continued on handler.c by
                // CallbackAdapter kind 0 to yield the same response.
                if (response.a != 0) {
                    return Tasks.forResult(response);
                }
                return handler.f.put(response.getFetchedConfigs()).onSuccessTask(handler.c, new CallbackAdapter(response, 0));
            } catch (ConfigException e) {
                // A ConfigException from the fetch becomes a failed task instead of being thrown
                // out of then.
                return Tasks.forException(e);
            }
        }
    }
}
