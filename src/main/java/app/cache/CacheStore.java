/*
 * Keeps API responses as files in an app cache subfolder, one file per request, named by a SHA-1
 * hex of the API call plus the JSON of its params and module definition. cacheData, getCachedData,
 * clearCache, isFileCached and isCacheExpired each rebuild that key from the same three inputs, so
 * callers must pass identical values to reach the same file. Freshness is judged from the file's
 * last-modified time against a caller-supplied window in milliseconds. Each write ends with
 * trimCache, which deletes files in comparator order once the folder's total size exceeds the
 * configured limit.
 */
package app.cache;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import storage.JsonMapper;

import session.AppContextHolder;

import app.util2.LogKt;

import settings.NNSettings;

public final class CacheStore {
    public static final int DEFAULT_MODE = 0;
    /**
     * Byte limit for the whole cache folder, read once at class load from the MaxCacheSize setting
     * with 5,242,880 (5 × 1024 × 1024) as the default; zero or negative turns trimming off.
     */
    public static final long MAX_CACHE_SIZE;

    static {
        MAX_CACHE_SIZE = NNSettings.NNSettingsInt("MaxCacheSize", 5242880);
    }

    public static void writeToCache(Object content, String cacheKey) {
        try {
            // Every method resolves the folder the same way and creates it if it is missing, so
            // reads and writes don't depend on an earlier call having created it.
            File dir = AppContextHolder.getContext().getCacheDir();
            File cacheFolder = new File(dir, "nn_post_cache");
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();
            }
            // The key is used directly as the file name; keys from buildCacheKey are 40 hex
            // characters.
            File file = new File(cacheFolder, cacheKey);
            Writer writer = new FileWriter(file);
            try {
                // Strings are stored verbatim and anything else as JSON; if mapping yields null
                // the file stays empty, because FileWriter has already created or truncated it.
                String text = content instanceof String ? (String) content : JsonMapper.string(content);
                if (text != null) {
                    writer.write(text);
                }
            } finally {
                // Closing in finally releases the file handle even when serialisation throws.
                writer.close();
            }
        } catch (IOException e) {
            // A failed write is only logged; the caller gets no signal.
            LogKt.errorLog(e, () -> "writeToCache failed for " + cacheKey);
        }
        // Trimming runs after every write attempt, including failed ones, so the new file counts
        // toward the limit and can be deleted too if the comparator orders it first.
        trimCache();
    }

    /**
     * The hash covers the API call, the params JSON and the definition JSON together, so a change
     * in any of them yields a different file, while an identical request made twice maps to the
     * same 40-character name.
     */
    public static String buildCacheKey(String apiCall, Object params, HomescreenModuleDefinition definition) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(apiCall);
        sb.append(JsonMapper.string(params));
        sb.append(JsonMapper.string(definition));
        return getSha1(sb.toString());
    }

    public static Object readFromCache(Class type, String cacheKey) {
        try {
            File dir = AppContextHolder.getContext().getCacheDir();
            File cacheFolder = new File(dir, "nn_post_cache");
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();
            }
            File file = new File(cacheFolder, cacheKey);
            FileInputStream stream = new FileInputStream(file);
            InputStreamReader streamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(streamReader, 4096);
            StringBuilder builder = new StringBuilder();
            try {
                String line;
                // readLine strips line terminators and they are not re-added, so multi-line
                // content is joined into a single line before parsing.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } finally {
                reader.close();
            }
            // Any exception here or above, including a missing file, is caught and turned into
            // null, so null means either a miss or an unreadable entry.
            return JsonMapper.object(builder.toString(), type);
        } catch (Exception e) {
            LogKt.errorLog(e, () -> "readFromCache failed for " + cacheKey);
            return null;
        }
    }

    public static void cacheData(String apiCall, Object params, HomescreenModuleDefinition homescreenModuleDefinition, Object data) {
        try {
            // Key-building failures are logged and nothing is written; I/O failures are handled
            // inside writeToCache.
            String cacheKey = buildCacheKey(apiCall, params, homescreenModuleDefinition);
            writeToCache(data, cacheKey);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            LogKt.errorLog(e, () -> "cacheData could not build the cache key");
        }
    }

    public static void clearCache(String apiCall, Object params, HomescreenModuleDefinition definition) {
        try {
            String cacheKey = buildCacheKey(apiCall, params, definition);
            try {
                File dir = AppContextHolder.getContext().getCacheDir();
                File cacheFolder = new File(dir, "nn_post_cache");
                if (!cacheFolder.exists()) {
                    cacheFolder.mkdirs();
                }
                // The result of delete is ignored, so clearing a key that has no file is a silent
                // no-op.
                new File(cacheFolder, cacheKey).delete();
            } catch (Exception e) {
                LogKt.errorLog(e, () -> "clearCache could not delete " + cacheKey);
            }
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            LogKt.errorLog(e, () -> "clearCache could not build the cache key");
        }
    }

    public static <T> T getCachedData(String apiCall, Object params, HomescreenModuleDefinition requestModuleDetails, Class<T> classOfT) {
        try {
            String cacheKey = buildCacheKey(apiCall, params, requestModuleDetails);
            // The cast is unchecked; readFromCache has already parsed into classOfT, and a miss or
            // a parse failure comes back as null.
            return (T) readFromCache(classOfT, cacheKey);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            LogKt.errorLog(e, () -> "getCachedData could not build the cache key");
            return null;
        }
    }

    public static String getSha1(String input) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // SHA-1 over the UTF-8 bytes gives 20 bytes, hence 40 hex characters.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        byte[] byteArray = input.getBytes("UTF-8");
        messageDigest.update(byteArray, 0, byteArray.length);
        byte[] bytes = messageDigest.digest();
        StringBuilder stringBuilder = new StringBuilder();
        // each byte becomes two lowercase hex digits, high nibble first
        for (byte b : bytes) {
            // The mask is needed because b is sign-extended when shifted: for b = 0xAB (-85), b
            // >>> 4 & 0xf is 10, giving 'a', and on the second pass b & 0xf is 11, giving 'b'.
            int nibble = b >>> 4 & 0xf;
            for (int half = 0; half < 2; half++) {
                // Adding 48 maps 0..9 to '0'..'9'; adding 87 maps 10..15 to 'a'..'f' (10 + 87 = 97
                // = 'a').
                if (nibble >= 0 && nibble <= 9) {
                    nibble += 48;
                } else {
                    nibble += 87;
                }
                stringBuilder.append((char) nibble);
                // Loads the low nibble for the second pass; the value assigned after the second
                // pass is never read.
                nibble = b & 0xf;
            }
        }
        return stringBuilder.toString();
    }

    public static boolean isCacheExpired(String apiCall, Object params, HomescreenModuleDefinition requestModuleDetails, long cacheTime) {
        try {
            String cacheKey = buildCacheKey(apiCall, params, requestModuleDetails);
            File dir = AppContextHolder.getContext().getCacheDir();
            File cacheFolder = new File(dir, "nn_post_cache");
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();
            }
            File file = new File(cacheFolder, cacheKey);
            // A missing file reports not expired, the same false that isFileCached returns for it,
            // so false alone does not tell a miss from a fresh entry.
            if (!file.exists()) {
                return false;
            }
            long now = System.currentTimeMillis();
            // Expired only when strictly past the window: with lastModified 1,000 and cacheTime
            // 500, now 1,600 gives true, while at exactly 1,500 both this and isFileCached return
            // false.
            return now > file.lastModified() + cacheTime;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            LogKt.errorLog(e, () -> "isCacheExpired could not build the cache key");
            return false;
        }
    }

    public static boolean isFileCached(String apiCall, Object params, HomescreenModuleDefinition definition, long cacheTime) {
        try {
            String cacheKey = buildCacheKey(apiCall, params, definition);
            // CacheKeyMessage defers building the log string until it is invoked.
            LogKt.debugLog(null, new CacheKeyMessage(cacheKey, cacheTime));
            File dir = AppContextHolder.getContext().getCacheDir();
            File cacheFolder = new File(dir, "nn_post_cache");
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();
            }
            File file = new File(cacheFolder, cacheKey);
            if (!file.exists()) {
                return false;
            }
            long now = System.currentTimeMillis();
            // Fresh only while strictly inside the window; with lastModified 1,000 and cacheTime
            // 500 the entry counts as cached until now reaches 1,500.
            return now < file.lastModified() + cacheTime;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LogKt.errorLog(e, () -> "isFileCached could not build the cache key");
            return false;
        }
    }

    // Deletes cached files in comparator order until the total size drops below the limit.
    public static void trimCache() {
        long maxSize = MAX_CACHE_SIZE;
        long totalSize = 0L;
        // A non-positive limit disables trimming before the folder is touched.
        if (maxSize <= 0L) {
            LogKt.debugLog(null, () -> "TrimCache - cache trimming is turned off");
            return;
        }
        File dir = AppContextHolder.getContext().getCacheDir();
        File cacheFolder = new File(dir, "nn_post_cache");
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        // This first listing only feeds the size log; the total used for the decision is
        // recomputed from a second listing below.
        List<File> files = Arrays.asList(cacheFolder.listFiles());
        long loggedSize = 0L;
        for (File file : new ArrayList<>(files)) {
            loggedSize += file.length();
        }
        LogKt.debugLog(null, new CacheSizeMessage(loggedSize));
        File dir1 = AppContextHolder.getContext().getCacheDir();
        File cacheFolder1 = new File(dir1, "nn_post_cache");
        if (!cacheFolder1.exists()) {
            cacheFolder1.mkdirs();
        }
        List<File> files1 = Arrays.asList(cacheFolder1.listFiles());
        for (File file : new ArrayList<>(files1)) {
            totalSize += file.length();
        }
        // Nothing is deleted unless the folder is strictly over the limit.
        if (totalSize > maxSize) {
            File dir2 = AppContextHolder.getContext().getCacheDir();
            File cacheFolder2 = new File(dir2, "nn_post_cache");
            if (!cacheFolder2.exists()) {
                cacheFolder2.mkdirs();
            }
            List<File> files2 = Arrays.asList(cacheFolder2.listFiles());
            ArrayList<File> sortedFiles = new ArrayList<>(files2);
            // CacheFileComparator decides which files are deleted first.
            Collections.sort(sortedFiles, new CacheFileComparator());
            for (File file : sortedFiles) {
                long length = file.length();
                // The length is read before deleting, because a deleted file reports 0, and it is
                // subtracted only when delete succeeds, so a file that can't be removed doesn't
                // count as freed space.
                if (file.delete()) {
                    totalSize -= length;
                    // Stops as soon as the total is strictly below the limit: with a 5 MiB limit
                    // and six 1 MiB files, the first deletion leaves exactly 5 MiB, so a second
                    // file goes and 4 MiB remains.
                    if (totalSize < maxSize) {
                        return;
                    }
                }
            }
        }
    }
}
