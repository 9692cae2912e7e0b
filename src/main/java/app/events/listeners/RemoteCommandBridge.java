/*
 * Forwards JavaScript evaluation and remote command requests to the event router after it rejects
 * null arguments.
 */
package app.events.listeners;

import kotlin.jvm.internal.Intrinsics;
import remotecommand.RemoteCommand;

public final class RemoteCommandBridge implements RemoteCommandSink {
    public final EventRouter eventRouter;

    public RemoteCommandBridge(EventRouter eventRouter) {
        Intrinsics.checkNotNullParameter(eventRouter, "eventRouter");
        this.eventRouter = eventRouter;
    }

    public void onEvaluateJavascript(String js) {
        // The router must also be an EventTarget, or the cast on the next line throws
        // ClassCastException, and the same holds in sendRemoteCommand.
        Intrinsics.checkNotNullParameter(js, "js");
        ((EventTarget) this.eventRouter).onEvaluateJavascript(js);
    }

    public void sendRemoteCommand(RemoteCommand request) {
        Intrinsics.checkNotNullParameter(request, "request");
        ((EventTarget) this.eventRouter).onRemoteCommandSend(request);
    }
}
