/*
 * Callback that receives the updated visitor id string.
 */
package app.events.listeners;

public interface VisitorIdListener extends BaseListener {
    void onVisitorIdUpdated(String id);
}
