/*
 * Runs a subclass's runOperation and routes every failure into the shared TaskCompletionSource.
 * Statuses are wrapped in StatusApiException; remote exceptions are first converted to a status,
 * while runtime exceptions are passed through unchanged.
 */
package app.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.api.StatusApiException;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An {@link ApiOperation} that reports failure statuses and exceptions to a
 * {@link TaskCompletionSource}.
 */
public abstract class TaskApiCall extends ApiOperation {

  public final TaskCompletionSource taskCompletionSource;

  public TaskApiCall(int wearableMsgType, TaskCompletionSource taskCompletionSource) {
    super(wearableMsgType);
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  public final void notifyFailure(Status status) {
    StatusApiException statusException = new StatusApiException(status);
    // trySetException means a task already completed by the operation keeps its result.
    taskCompletionSource.trySetException(statusException);
  }

  @Override
  public final void notifyException(Exception exception) {
    taskCompletionSource.trySetException(exception);
  }

  @Override
  public final void execute(ClientManager client) throws DeadObjectException {
    try {
      runOperation(client);
    } catch (DeadObjectException e) {
      notifyFailure(StatusConversions.statusFromException(e));
      throw e;
    } catch (RemoteException e) {
      // Other remote failures are converted to a status and reported without being rethrown.
      notifyFailure(StatusConversions.statusFromException(e));
    } catch (RuntimeException e) {
      // Runtime exceptions reach the task unchanged instead of going through a status.
      taskCompletionSource.trySetException(e);
    }
  }

  public abstract void runOperation(ClientManager client) throws RemoteException;
}
