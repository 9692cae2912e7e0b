/*
 * Receives a list of dispatches to send together; the Continuation parameter and Object return
 * value make it a Kotlin suspending call.
 */
package app.events.listeners;

import java.util.List;

import dispatch.Dispatch;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BatchDispatchListener extends BaseListener {
    Object onBatchDispatchSend(List<? extends Dispatch> list, Continuation<? super Unit> continuation);
}
