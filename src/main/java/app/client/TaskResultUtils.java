package app.client;

import com.google.android.gms.common.api.Status;

import app.internal.StatusExceptions;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Utility methods for completing a {@link TaskCompletionSource} from an API {@link Status}.
 */
public final class TaskResultUtils {

  /**
   * Translates a {@link Status} instance to the appropriate task result.
   *
   * <p>If {@code status.isSuccess()} returns {@code true}, this is equivalent to invoking
   * {@link TaskCompletionSource#setResult(Object)} with {@code null}.
   *
   * <p>Otherwise, this is equivalent to invoking
   * {@link TaskCompletionSource#setException(Exception)} with
   * {@link StatusExceptions#fromStatus(Status)}.
   */
  public static void setResultOrApiException(Status status, TaskCompletionSource<Void> taskSource) {
    // Completes a Void task, so on success the result is always null.
    setResultOrApiException(status, null, taskSource);
  }

  /** Attempts to set result or an API exception on a given {@link TaskCompletionSource}. */
  public static <ResultT> boolean trySetResultOrApiException(
      Status status, ResultT resultObject, TaskCompletionSource<ResultT> taskSource) {
    // Unlike setResultOrApiException, this returns whatever the trySet call reports instead of
    // requiring the task to be incomplete.
    if (status.isSuccess()) {
      return taskSource.trySetResult(resultObject);
    } else {
      return taskSource.trySetException(StatusExceptions.fromStatus(status));
    }
  }

  /** Sets result or an API exception on a given {@link TaskCompletionSource}. */
  public static <ResultT> void setResultOrApiException(
      Status status,
      ResultT resultObject,
      TaskCompletionSource<ResultT> taskSource) {
    // A failed status becomes the exception from StatusExceptions.fromStatus, so callers see an
    // API exception rather than the raw Status.
    if (status.isSuccess()) {
      taskSource.setResult(resultObject);
    } else {
      taskSource.setException(StatusExceptions.fromStatus(status));
    }
  }
}
