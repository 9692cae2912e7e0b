/*
 * Adapts a FilenameFilter call by passing the directory and name unchanged to a static method of
 * SessionReplayOrphanRecoverer and returning its boolean.
 */
package app.norlavo;

import com.newrelic.agent.android.sessionReplay.recovery.SessionReplayOrphanRecoverer;

import java.io.File;
import java.io.FilenameFilter;

public final class NorlaVoOrphanFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return SessionReplayOrphanRecoverer.a(file, str);
    }
}
