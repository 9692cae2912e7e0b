/*
 * Callback that receives the RevalidationTarget subclass to revalidate, which may be null.
 */
package app.events.listeners;

import revalidation.RevalidationTarget;

public interface RevalidateListener extends BaseListener {

    void onRevalidate(Class<? extends RevalidationTarget> type);
}
