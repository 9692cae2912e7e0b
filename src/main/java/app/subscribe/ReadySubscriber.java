package app.subscribe;

import app.adapter.TaskRunnable;

import app.publisher.Publisher;
import app.publisher.SubscribeHelper;

import app.source.Source;

/**
 * Stateless singleton. subscribe throws ClassCastException for any listener that is not a
 * TaskRunnable.
 */
public final class ReadySubscriber implements Publisher {
    public static final ReadySubscriber INSTANCE = new ReadySubscriber();

    @Override
    public final void subscribe(Publisher.ReadyListener onReady) {
        // The listener is always a TaskRunnable carrying the helper and its source
        TaskRunnable task = (TaskRunnable) onReady;
        SubscribeHelper.subscribe((SubscribeHelper) task.helper, (Source) task.source);
    }
}
