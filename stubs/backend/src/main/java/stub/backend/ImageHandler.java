/*
 * Stand-in for the shop's backend (test support, not part of the app): images.
 *
 *   GET /images/**?w=<width>   a solid-colour PNG (colour derived from the path), width 16..800
 *                              (default 200), square. Written without AWT so it runs anywhere.
 */
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ImageHandler {
    private final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    public void register(Router r) {
        r.route("/images/**", this::image);
    }

    private void image(Exchange ex) throws IOException {
        int w = 200;
        String q = ex.query("w");
        if (q != null) {
            try {
                w = Integer.parseInt(q.trim());
            } catch (NumberFormatException ignored) {
                // keep the default
            }
        }
        final int width = Math.max(16, Math.min(800, w));
        String key = ex.var("rest") + "@" + width;
        byte[] png = cache.computeIfAbsent(key, k -> png(width, width, colourFor(ex.var("rest"))));
        ex.send(200, "image/png", png);
    }

    static int colourFor(String s) {
        int h = s == null ? 0 : s.hashCode();
        // Pastel tones: each channel in 128..255.
        return ((128 + (h & 0x7f)) << 16) | ((128 + ((h >> 8) & 0x7f)) << 8) | (128 + ((h >> 16) & 0x7f));
    }

    /** A solid RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) raw.write(row);
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
