/*
 * Suspending callback, in Kotlin's Continuation-passing JVM form, that receives one dispatch to
 * send.
 */
package app.events.listeners;

import dispatch.Dispatch;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DispatchSendListener extends BaseListener {
    Object onDispatchSend(Dispatch dispatch, Continuation<? super Unit> continuation);
}
