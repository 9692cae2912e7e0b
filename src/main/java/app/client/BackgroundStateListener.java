/*
 * Forwards background-state changes from BackgroundStateNotifier to the ProfileDetailsState's
 * handler as message code 1 carrying the boxed flag, so the change is handled on that handler's
 * thread.
 */
package app.client;

import android.os.Handler;
import android.os.Message;

public final class BackgroundStateListener implements BackgroundStateNotifier.Listener {
    public final ProfileDetailsState manager;

    public BackgroundStateListener(ProfileDetailsState manager) {
        this.manager = manager;
    }

    @Override
    public final void onBackgroundStateChanged(boolean inBackground) {
        Handler handler = this.manager.handler;
        Boolean state = inBackground;
        Message message = handler.obtainMessage(1, state);
        this.manager.handler.sendMessage(message);
    }
}
