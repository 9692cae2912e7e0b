package prefix.stream;

import android.util.LongSparseArray;

import media.Format;
import decoder.DecoderInputBuffer;
import player.FormatHolder;
import prefix.stream.SourceMediaPeriod.SampleStream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A sample stream that reads from a primary stream and attaches, as supplemental data, the latest
 * sample of a prefix stream (preceded by its format's initialization data) whose time is at or
 * before the primary sample's time.
 */
public final class PrefixSampleStream implements SampleReader {
    public final SampleStream primaryStream;
    public final SampleStream prefixSource;
    public final FormatHolder formatHolder;
    public final DecoderInputBuffer sampleBuffer;
    /**
     * Keys are prefix sample times. LongSparseArray keeps keys sorted ascending, so index 0 is the
     * earliest entry and a backward scan finds the latest time at or before a given time.
     */
    public final LongSparseArray<byte[]> prefixCache;
    public final int maxCacheSize;

    /**
     * Last attached prefix, reused when no cached time matches. It is null before the first match
     * and after invalidation.
     */
    public byte[] prefixData;
    /**
     * Never cleared once set, so no prefix is attached again and the prefix source is never read
     * again.
     */
    public boolean cacheInvalidated;
    /**
     * Set when the prefix source reaches end of stream. After that, sync returns at once and only
     * cached entries are used.
     */
    public boolean upstreamEnded;
    public long lastTimeUs;

    public PrefixSampleStream(
            SampleStream primaryStream,
            SampleStream prefixSource,
            Format format) {
        this.primaryStream = primaryStream;
        this.prefixSource = prefixSource;
        this.formatHolder = new FormatHolder();
        this.sampleBuffer = new DecoderInputBuffer(1);
        this.prefixCache = new LongSparseArray<>();
        // The format's count plus two, or 18 when the format leaves it unset (-1)
        this.maxCacheSize = format.maxSampleCount != -1 ? format.maxSampleCount + 2 : 18;
        // -9223372036854775807L means no time read yet
        this.lastTimeUs = -9223372036854775807L;
    }

    @Override
    public int getFlags() {
        return primaryStream.getFlags();
    }

    @Override
    public boolean isReady() {
        return primaryStream.isReady();
    }

    @Override
    public void maybeThrowError() throws IOException {
        primaryStream.maybeThrowError();
        // Prefix source errors stop mattering once the cache is invalidated, because that source
        // is no longer read.
        if (!cacheInvalidated) {
            prefixSource.maybeThrowError();
        }
    }

    /**
     * Reads from the primary stream and, for a read sample, attaches the matching cached prefix
     * as supplemental data.
     */
    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer,
            int readFlags) {
        int result = primaryStream.readData(formatHolder, buffer, readFlags);
        // Only a read sample (-4) that is not end of stream, read without flags 4 and 1,
        // while the cache is still valid
        if (result == -4 &&
                !buffer.isEndOfStream() &&
                (readFlags & 4) == 0 &&
                (readFlags & 1) == 0 &&
                !cacheInvalidated) {
            long primaryTimeUs = buffer.timeUs;
            // Sync must run before the lookup so the cache covers every prefix sample up to just
            // past this time.
            sync(primaryTimeUs);
            long nextTimeUs = buffer.timeUs;
            byte[] prefix = null;
            // Latest cached prefix at or before the sample time
            for (int i = prefixCache.size() - 1; i >= 0; i--) {
                long cachedTimeUs = prefixCache.keyAt(i);
                if (cachedTimeUs <= nextTimeUs) {
                    prefix = prefixCache.valueAt(i);
                    break;
                }
            }
            // Without a match the previous prefix is used again
            if (prefix != null) {
                prefixData = prefix;
            }
            if (prefixData != null) {
                buffer.resetSupplementalData(prefixData.length);
                buffer.supplementalData.put(prefixData);
                // 0x10000000 marks the attached supplemental data
                buffer.addFlag(268435456);
            }
        }
        return result;
    }

    /**
     * Reads the prefix source until it passes the given time, caching each sample by its time.
     *
     * @param primaryTimeUs The time of the sample read from the primary stream.
     */
    private void sync(long primaryTimeUs) {
        if (upstreamEnded) {
            return;
        }
        // Example: primary time 100 and prefix samples at 40, 80 and 120. All three are cached,
        // reading stops after 120, and the lookup picks 80.
        while (true) {
            sampleBuffer.clear();
            int result = prefixSource.readData(formatHolder, sampleBuffer, 0);
            if (result == -5) {
                // Format read, nothing to cache; read on
            } else if (result == -3) {
                // Nothing available yet
                break;
            } else {
                if (sampleBuffer.isEndOfStream()) {
                    upstreamEnded = true;
                    break;
                }
                long sampleTimeUs = sampleBuffer.timeUs;
                // Time going backwards invalidates the cache for good
                if (lastTimeUs != -9223372036854775807L && sampleTimeUs < lastTimeUs) {
                    cacheInvalidated = true;
                    prefixCache.clear();
                    prefixData = null;
                }
                lastTimeUs = sampleTimeUs;
                ByteBuffer data = sampleBuffer.data;
                if (!cacheInvalidated && data != null) {
                    sampleBuffer.flip();
                    byte[] prefixSamples;
                    Format sampleFormat = formatHolder.format;
                    int prefixLength = 0;
                    if (sampleFormat != null) {
                        List<byte[]> initDataList = sampleFormat.initializationData;
                        for (int i = 0; i < initDataList.size(); i++) {
                            prefixLength += initDataList.get(i).length;
                        }
                    }
                    // Example: init data of 4 and 6 bytes and a 10-byte sample give a 20-byte
                    // array. Init data fills 0 to 9 and the sample fills 10 to 19.
                    prefixSamples = new byte[data.remaining() + prefixLength];
                    if (sampleFormat != null) {
                        int offset = 0;
                        List<byte[]> initDataList = sampleFormat.initializationData;
                        for (int i = 0; i < initDataList.size(); i++) {
                            byte[] init = initDataList.get(i);
                            System.arraycopy(init, 0, prefixSamples, offset, init.length);
                            offset += init.length;
                        }
                    }
                    data.get(prefixSamples, prefixLength, data.remaining());
                    prefixCache.put(sampleTimeUs, prefixSamples);
                    // Evicts the earliest times first until the size fits.
                    while (prefixCache.size() > maxCacheSize) {
                        prefixCache.removeAt(0);
                    }
                }
                // The sample past the primary time is still cached, so later primary samples can
                // use it.
                if (sampleTimeUs > primaryTimeUs) {
                    break;
                }
            }
        }
    }

    @Override
    public int skipData(long positionUs) {
        return primaryStream.skipData(positionUs);
    }
}
