/*
 * Single-method callback that receives one Dispatch through onDispatchDropped.
 */
package app.events.listeners;

import dispatch.Dispatch;

public interface DispatchDroppedListener extends BaseListener {
    void onDispatchDropped(Dispatch dispatch);
}
