/*
 * Writes the captured configs through the state's storage and returns what write returns; an
 * IOException from write propagates to whoever calls call.
 */
package app.adapter;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ConfigWriteCallable implements Callable {
    public final ProfileDetailsState state;
    public final com.google.firebase.remoteconfig.internal.b_2 configs;

    public ConfigWriteCallable(ProfileDetailsState state, com.google.firebase.remoteconfig.internal.b_2 configs) {
        this.state = state;
        this.configs = configs;
    }

    @Override
    public final Object call() throws IOException {
        return this.state.storage.write(this.configs);
    }
}
