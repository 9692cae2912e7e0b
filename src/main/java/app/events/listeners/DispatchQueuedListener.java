/*
 * Single-method callback that receives one Dispatch through onDispatchQueued.
 */
package app.events.listeners;

import dispatch.Dispatch;

public interface DispatchQueuedListener extends BaseListener {
    void onDispatchQueued(Dispatch dispatch);
}
