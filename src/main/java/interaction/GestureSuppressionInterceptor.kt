/*
 * Settles the actions held in a pending queue when a touch sequence resolves. A gesture discards
 * every queued action, while a plain touch runs each one in queue order. Both paths return
 * EMIT_NATIVE_EVENT. The queue is read and cleared only under one lock, and the forwarded actions
 * run after that lock is released.
 */
package interaction

import gesture.ResolveResult
import logging.Logger
import app.time.TimeProvider

public class GestureSuppressionInterceptor(private val timeProvider: TimeProvider) : GestureSequenceGate {
  private val lock = Any()
  private val pendingActions = ArrayDeque<Runnable>()

  override fun recordSequenceStart() {
    synchronized(lock) {
      Logger.devLog(TAG, "[Suppression] recordSequenceStart -> sequenceActive=true")
    }
  }

  override fun resolveSequence(isGesture: Boolean): ResolveResult {
    val result: ResolveResult
    val actionsToForward: Collection<Runnable>

    synchronized(lock) {
      // A gesture drops the buffered actions, a plain touch runs them below.
      if (isGesture) {
        val discarded = pendingActions.size
        pendingActions.clear()
        timeProvider.millisSinceEpoch()
        Logger.devLog(TAG, "[Suppression] resolveSequence(gesture) -> " +
            "discarded $discarded buffered actions")
        result = ResolveResult.EMIT_NATIVE_EVENT
        actionsToForward = emptyList()
      } else {
        // The queue is copied before it is cleared so the actions can run outside the lock;
        // running them inside it would hold the lock during arbitrary callbacks.
        actionsToForward = ArrayList(pendingActions)
        pendingActions.clear()
        result = ResolveResult.EMIT_NATIVE_EVENT
      }
    }

    if (actionsToForward.isNotEmpty()) {
      actionsToForward.forEach(Runnable::run)
      Logger.devLog(TAG, "[Suppression] resolveSequence(touch) -> forwarded " +
          "${actionsToForward.size} buffered actions")
    }

    return result
  }

  public companion object {
    private const val TAG = "GestureSuppressionInterceptor"
  }
}
