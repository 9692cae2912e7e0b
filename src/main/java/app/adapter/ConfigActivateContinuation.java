/*
 * Ignores the preceding task's result and returns a completed task holding the captured configs.
 * When updateCache is set, it first stores that same completed task as the state's cachedTask.
 */
package app.adapter;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigActivateContinuation implements SuccessContinuation {
    public final ProfileDetailsState state;
    public final boolean updateCache;
    public final com.google.firebase.remoteconfig.internal.b_2 configs;

    public ConfigActivateContinuation(ProfileDetailsState state, boolean updateCache,
            com.google.firebase.remoteconfig.internal.b_2 configs) {
        this.state = state;
        this.updateCache = updateCache;
        this.configs = configs;
    }

    @Override
    public final Task then(Object result) {
        ProfileDetailsState state = this.state;
        boolean updateCache = this.updateCache;
        com.google.firebase.remoteconfig.internal.b_2 configs = this.configs;
        if (updateCache) {
            // The write is done under the state's lock, so code synchronized on state sees either
            // the old cached task or the new one. When updateCache is false, only the returned
            // task carries the configs.
            synchronized (state) {
                state.cachedTask = Tasks.forResult(configs);
            }
        }
        return Tasks.forResult(configs);
    }
}
