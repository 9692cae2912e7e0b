/*
 * Callbacks that process a remote command carried in a dispatch and send a remote command request.
 */
package app.events.listeners;

import dispatch.Dispatch;
import remotecommand.RemoteCommand;

public interface RemoteCommandListener extends BaseListener {
    void onProcessRemoteCommand(Dispatch dispatch);

    void onRemoteCommandSend(RemoteCommand request);
}
