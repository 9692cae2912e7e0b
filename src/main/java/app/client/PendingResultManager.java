/*
 * Tracks outstanding pending results and task completion sources in weakly keyed synchronized
 * maps, each entry flagged with a boolean, and fails them with a given status. An entry drops out
 * once its key is no longer strongly referenced elsewhere.
 */
package app.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.api.StatusApiException;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResultManager {
  public final Map<BasePendingResult<?>, Boolean> pendingResults =
      Collections.synchronizedMap(new WeakHashMap<BasePendingResult<?>, Boolean>());
  public final Map<TaskCompletionSource<?>, Boolean> pendingTasks =
      Collections.synchronizedMap(new WeakHashMap<TaskCompletionSource<?>, Boolean>());

  public final void failPendingResults(Status status, boolean failAll) {
    Map<BasePendingResult<?>, Boolean> map;
    // Copying under the map's own lock gives a stable snapshot to iterate, and the failure
    // callbacks then run without that lock held.
    synchronized (this.pendingResults) {
      map = new HashMap<>(this.pendingResults);
    }
    Map<TaskCompletionSource<?>, Boolean> map2;
    synchronized (this.pendingTasks) {
      map2 = new HashMap<>(this.pendingTasks);
    }
    for (Map.Entry<BasePendingResult<?>, Boolean> entry : map.entrySet()) {
      // With failAll false only entries flagged true are failed: flags {r1: true, r2: false} fail
      // r1 alone. forceFailureUnlessReady leaves results that are already ready untouched.
      if (failAll || ((Boolean) entry.getValue()).booleanValue()) {
        ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
      }
    }
    for (Map.Entry<TaskCompletionSource<?>, Boolean> entry2 : map2.entrySet()) {
      // trySetException leaves an already completed task unchanged instead of throwing.
      if (failAll || ((Boolean) entry2.getValue()).booleanValue()) {
        ((TaskCompletionSource) entry2.getKey()).trySetException(new StatusApiException(status));
      }
    }
  }

  public final void failAllPending() {
    // Passes false, so only entries flagged true are failed, all with the shared FAILURE_STATUS.
    failPendingResults(ProfileDetailsState.FAILURE_STATUS, false);
  }
}
