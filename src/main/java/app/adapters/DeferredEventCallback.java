/*
 * Carries two objects and an int for two uses: execute asks a messenger's work scheduler to
 * schedule a delivery context, and invoke reports a media item transition to a playback listener,
 * passing the int as the last argument.
 */
package app.adapters;

import analytics.PlaybackEventListener;
import media.MediaEntry;
import synchronization.SyncGuard;
import transport.DeliveryContext;
import util.ListenerGroup;

public final class DeferredEventCallback implements SyncGuard.Section, ListenerGroup.Event {

    public final Object first;
    public final Object second;
    public final int kind;

    public DeferredEventCallback(int i, Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
        this.kind = i;
    }

    @Override
    public Object execute() {
        RemoteMessenger messenger = (RemoteMessenger) this.first;
        DeliveryContext context = (DeliveryContext) this.second;
        // Schedules with kind plus one, so kind 2 passes 3.
        messenger.workScheduler.schedule(context, this.kind + 1);
        return null;
    }

    @Override
    public void invoke(Object obj) {
        ((PlaybackEventListener) obj).onMediaItemTransition((PlaybackEventListener.EventTime) this.first, (MediaEntry) this.second, this.kind);
    }
}
