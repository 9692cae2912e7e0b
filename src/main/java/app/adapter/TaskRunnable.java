/*
 * Serves as a command, a queued request and a task continuation over one kind, target and
 * argument. run treats target as a LoadAction and argument as a QueuedRequest. then switches on
 * kind: kind 0 delegates to the remote-config handler's b, and any other kind chains a finished
 * token task into an ID lookup.
 */
package app.adapter;

import installations.InstallationToken;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import loading.LoadAction;

import playback.QueuedRequest;

import rpc.TokenContinuation;

import runtime.Command;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import work.WorkQueue;

public final class TaskRunnable implements Continuation, Command, WorkQueue.Item, QueuedRequest {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        LoadAction action = (LoadAction) this.target;
        QueuedRequest queuedRequest = (QueuedRequest) this.argument;
        // If maybeThrowException throws, the queued request is never run and the exception
        // propagates to the caller of run.
        action.loader.maybeThrowException();
        queuedRequest.run();
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 0:
                // The finished task is passed on with 0L and the argument, cast to a HashMap.
                return ((com.google.firebase.remoteconfig.internal.c_2) this.target).b(task, 0L, (HashMap) this.argument);
            default:
                {
                    com.google.firebase.messaging.m_2 messagingRpc = (com.google.firebase.messaging.m_2) this.target;
                    ExecutorService executor = (ExecutorService) this.argument;
                    Task result;
                    if (!task.isSuccessful()) {
                        // A failed token task short-circuits into a failed task built by m_2.a,
                        // without calling getId.
                        result = Tasks.forException(com.google.firebase.messaging.m_2.a(task));
                    } else {
                        String token = ((InstallationToken) task.getResult()).getToken();
                        // The token is captured before getId's task completes, and
                        // TokenContinuation runs on the supplied executor with both the ID and the
                        // token available.
                        result = messagingRpc.c.getId().continueWithTask(executor, new TokenContinuation(messagingRpc, token));
                    }
                    return result;
                }
        }
    }
}
