/*
 * Byte stream helpers: pipeAll copies through a 4096-byte buffer until read returns a negative
 * count, readAll gathers everything into an array, and readFully loops until the requested bytes
 * arrive or the stream ends.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static void pipeAll(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        // A zero-byte read writes nothing and loops again; only a negative result stops the copy.
        while ((n = in.read(buf, 0, buf.length)) >= 0) {
            out.write(buf, 0, n);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pipeAll(in, out);
        return out.toByteArray();
    }

    /**
     * Fills buf via repeated read() calls and returns the number of bytes read; a count below buf.length means the stream ended.
     */
    public static int readFully(InputStream in, byte[] buf) throws IOException {
        return readFully(in, buf, 0, buf.length);
    }

    /**
     * Returns len when the range is filled; a len of 0 returns 0 without reading.
     */
    public static int readFully(InputStream in, byte[] buf, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int c = in.read(buf, off + total, len - total);
            if (c < 0) break;
            total += c;
        }
        return total;
    }
}
