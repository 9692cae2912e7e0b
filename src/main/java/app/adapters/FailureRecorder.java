/*
 * Runs as a guarded section that records a failed delivery: it marks the given events as failed in
 * the messenger's event store and then sets the context's next call time to the messenger clock's
 * current time plus delayMillis.
 */
package app.adapters;

import persistence.EventRepository;
import synchronization.SyncGuard;
import transport.DeliveryContext;

public final class FailureRecorder implements SyncGuard.Section {

    public final RemoteMessenger messenger;
    public final Iterable events;
    public final DeliveryContext context;
    public final long delayMillis;

    public FailureRecorder(RemoteMessenger messenger, Iterable iterable, DeliveryContext context, long delayMillis) {
        this.messenger = messenger;
        this.events = iterable;
        this.context = context;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object execute() {
        RemoteMessenger messenger = this.messenger;
        EventRepository eventStore = messenger.eventStore;
        eventStore.recordFailure(this.events);
        // Example: a clock at 10000 and a delay of 5000 store 15000.
        eventStore.recordNextCallTime(this.context, messenger.clock.getTime() + this.delayMillis);
        return null;
    }
}
