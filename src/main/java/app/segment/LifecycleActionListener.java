/*
 * Hands each lifecycle action to a LifecycleActionObserver first. Afterwards, if the action's
 * parent is an unfinalized ActiveAction, it asks that parent to start its timer if needed.
 */
package app.segment;

import action.ActiveAction;
import action.ParentAction;
import activity.LifecycleEvent;
import lifecycle.LifecycleAction;

public final class LifecycleActionListener {

    public final LifecycleActionObserver observer;

    public LifecycleActionListener() {
        this.observer = new LifecycleActionObserver();
    }

    public void onActivityLifecycleAction(LifecycleAction<LifecycleEvent> action) {
        observer.onActivityLifecycleAction(action);
        // The parent is read after the observer call, and the cast assumes any parent is an
        // ActiveAction.
        final ParentAction parentAction = action.getParentAction();
        if (parentAction != null) {
            final ActiveAction activeAction = (ActiveAction) parentAction;
            if (!activeAction.isFinalized()) {
                activeAction.startTimerIfNeeded();
            }
        }
    }
}
