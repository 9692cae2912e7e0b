package app.cache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cached files oldest first (by last-modified time), so trimming deletes the least
 * recently written entries before newer ones.
 */
public final class CacheFileComparator implements Comparator<File> {
    @Override
    public int compare(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
