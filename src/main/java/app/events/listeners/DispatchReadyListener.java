/*
 * Single-method callback that receives one Dispatch through onDispatchReady.
 */
package app.events.listeners;

import dispatch.Dispatch;

public interface DispatchReadyListener extends BaseListener {
    void onDispatchReady(Dispatch dispatch);
}
