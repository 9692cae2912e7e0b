// Stand-in for Tealium's remote commands library (com.tealium:kotlin-remotecommands), which the
// registry does not serve; only the members the app calls.
package com.tealium.remotecommands;

import android.util.Log;

import org.json.JSONObject;

import java.util.Locale;

/**
 * A command the Tealium tag-management page can trigger by name; the app's subclass does its work
 * in {@link #onInvoke}.
 */
public abstract class RemoteCommand {
    private final String commandName;
    private final String description;

    public RemoteCommand(String commandName, String description) {
        this.commandName = commandName.toLowerCase(Locale.ROOT);
        this.description = description;
    }

    public String getCommandName() {
        return commandName;
    }

    public String getDescription() {
        return description;
    }

    protected abstract void onInvoke(Response response) throws Exception;

    /** Runs the command; an exception it throws is logged, not passed on. */
    public final void invoke(Response response) {
        try {
            onInvoke(response);
        } catch (Exception e) {
            Log.e("Tealium", "remote command " + commandName + " failed", e);
        }
    }

    /** The request a command is invoked with. */
    public static class Response {
        private final String commandId;
        private final JSONObject requestPayload;

        public Response(String commandId, JSONObject requestPayload) {
            this.commandId = commandId;
            this.requestPayload = requestPayload;
        }

        public String getCommandId() {
            return commandId;
        }

        public JSONObject getRequestPayload() {
            return requestPayload;
        }
    }
}
