/*
 * Stand-in for the shop's backend (test support, not part of the app): media for the video player
 * (GOTO_VIDEO::<url>).
 *
 *   GET /media/{name}.wav   a generated WAV file (RIFF, PCM 8-bit mono, 8000 Hz) of SECONDS seconds
 *                           of a quiet tone, made in memory (no file, no download); any name.
 *                           Media3 plays it without a codec (PCM), so it runs under Robolectric.
 */
package stub.backend;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MediaHandler {
    public static final int SECONDS = 30;
    public static final int RATE = 8000;
    private static final byte[] WAV = wav(SECONDS, RATE);

    public void register(Router r) {
        r.route("GET", "/media/{name}.wav", ex -> ex.send(200, "audio/wav", WAV));
    }

    /** The stand-in's media URL for a name, e.g. url(base, "lookbook"). */
    public static String url(String base, String name) { return base + "/media/" + name + ".wav"; }

    static byte[] wav(int seconds, int rate) {
        int data = seconds * rate;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(data);
        for (int i = 0; i < data; i++) b.put((byte) (128 + (int) (8 * Math.sin(2 * Math.PI * 440 * i / rate))));
        return b.array();
    }
}
