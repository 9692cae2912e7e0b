/*
 * Decodes a PGS subtitle sample into bitmap cues. parse may first inflate the sample into
 * inflatedBuffer, then walks it as sections made of a one-byte type and a two-byte length.
 * Palette, picture and identifier sections add to one shared PgsObjectBuilder, and each end
 * section asks it for a Cue and resets it. The buffers, the builder and the lazily created
 * Inflater are instance fields reused by every parse call, so one decoder must not parse two
 * samples at the same time.
 */
package subtitle.pgs;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import subtitle.Cues;
import subtitle.SubtitleDecoder;

import text.Cue;

import util.OutputConsumer;
import util.ParsableByteArray;
import util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

public final class PgsSubtitleDecoder implements SubtitleDecoder {

  /**
   * Codes matched against the first header byte of each section; a section of any other type is
   * skipped by its length.
   */
  private static final int SECTION_TYPE_PALETTE = 0x14;
  private static final int SECTION_TYPE_BITMAP_PICTURE = 0x15;
  private static final int SECTION_TYPE_IDENTIFIER = 0x16;
  private static final int SECTION_TYPE_END = 0x80;

  public final ParsableByteArray buffer;

  public final ParsableByteArray inflatedBuffer;

  public final PgsObjectBuilder objectBuilder;

  public Inflater inflater;

  public PgsSubtitleDecoder() {
    buffer = new ParsableByteArray();
    inflatedBuffer = new ParsableByteArray();
    objectBuilder = new PgsObjectBuilder();
  }

  @Override
  public int getCueReplacementBehavior() {
    return 2;
  }

  @Override
  public void parse(
      byte[] data,
      int offset,
      int length,
      SubtitleDecoder.SubtitleOutputOption outputOption,
      OutputConsumer<Cues> output) {
    // The limit is offset + length, so reads stop at the end of this sample even if data is
    // longer; offset 10 and length 100 give limit 110 with position 10.
    buffer.reset(data, /* limit= */ offset + length);
    buffer.setPosition(offset);
    // Created on the first parse and reused by later ones.
    if (inflater == null) {
      inflater = new Inflater();
    }

    // When maybeInflate reports true, buffer is pointed at inflatedBuffer's bytes and limit, so
    // the section loop reads that content instead.
    if (Util.maybeInflate(buffer, inflatedBuffer, inflater)) {
      buffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
    }

    // Clears anything left from the previous sample, so a cue never combines sections from two
    // samples.
    objectBuilder.reset();
    ArrayList<Cue> cues = new ArrayList<>();
    // Three bytes is one section header; fewer trailing bytes are dropped.
    while (buffer.bytesLeft() >= 3) {
      @Nullable Cue currentCue = readNextSection(buffer, objectBuilder);
      if (currentCue != null) {
        cues.add(currentCue);
      }
    }
    // Called even when no section produced a cue, with an empty list.
    output.accept(new Cues(cues, -9223372036854775807L, -9223372036854775807L));
  }

  /** Parses the next section in the given PGS data. */
  @Nullable
  private static Cue readNextSection(
      ParsableByteArray buffer, PgsObjectBuilder objectBuilder) {
    int limit = buffer.limit();
    int sectionType = buffer.readUnsignedByte();
    int sectionLength = buffer.readUnsignedShort();

    // The next header position is fixed before the body is read, so a handler may read part of the
    // body or none of it and the buffer still lands on the next header; a header at position 0
    // with length 10 puts the next header at 13. A section claiming more bytes than remain jumps
    // to the limit, which ends the loop in parse.
    int nextSectionPosition = buffer.getPosition() + sectionLength;
    @Nullable Cue cue = null;
    if (nextSectionPosition > limit) {
      buffer.setPosition(limit);
    } else {
      switch (sectionType) {
        case SECTION_TYPE_PALETTE:
          maybeReadPalette(buffer, sectionLength, objectBuilder);
          break;
        case SECTION_TYPE_BITMAP_PICTURE:
          maybeReadPictureWithoutData(buffer, sectionLength, objectBuilder);
          break;
        case SECTION_TYPE_IDENTIFIER:
          maybeReadIdentifierWithoutPicture(buffer, sectionLength, objectBuilder);
          break;
        case SECTION_TYPE_END:
          // Yields null when the object is incomplete; the builder is reset in both cases for the
          // next object.
          cue = objectBuilder.build();
          objectBuilder.reset();
          break;
        default:
          break;
      }
      buffer.setPosition(nextSectionPosition);
    }
    return cue;
  }

  private static void maybeReadPalette(
      ParsableByteArray buffer, int sectionLength, PgsObjectBuilder objectBuilder) {
    int[] palette = objectBuilder.palette;
    if (sectionLength % 5 != 2) {
      // Section must be two bytes followed by a whole number of 5-byte palette entries.
      return;
    }

    // With remainder 2, sectionLength / 5 equals (sectionLength - 2) / 5, so length 12 gives two
    // 5-byte entries after this 2-byte prefix.
    buffer.skipBytes(2);

    // Indexes that this section does not list stay 0, which is ARGB with alpha 0.
    Arrays.fill(palette, /* val= */ 0);
    int entryCount = sectionLength / 5;
    for (int i = 0; i < entryCount; i++) {
      int index = buffer.readUnsignedByte();
      int y = buffer.readUnsignedByte();
      int cr = buffer.readUnsignedByte();
      int cb = buffer.readUnsignedByte();
      int a = buffer.readUnsignedByte();
      // YCrCb to RGB conversion.
      int r = (int) (y + (1.40200 * (cr - 128)));
      int g = (int) (y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128)));
      int b = (int) (y + (1.77200 * (cb - 128)));
      palette[index] =
          (a << 24)
              | (Util.constrainValue(r, 0, 255) << 16)
              | (Util.constrainValue(g, 0, 255) << 8)
              | Util.constrainValue(b, 0, 255);
    }
    objectBuilder.hasPalette = true;
  }

  private static void maybeReadPictureWithoutData(
      ParsableByteArray buffer, int sectionLength, PgsObjectBuilder objectBuilder) {
    // Three skipped bytes plus the flag byte must be present.
    if (sectionLength < 4) {
      return;
    }
    ParsableByteArray data = objectBuilder.data;
    buffer.skipBytes(3);
    // With bit 0x80 set, a 7-byte header follows (a 24-bit total length, then width and height)
    // and data is resized; without it the bytes are appended to the data already collected.
    boolean lastInSequenceFlag = (buffer.readUnsignedByte() & 0x80) != 0;

    sectionLength -= 4;
    if (lastInSequenceFlag) {
      if (sectionLength < 7) {
        return;
      }
      int totalLength = buffer.readUnsignedInt24();
      if (totalLength < 4) {
        return;
      }
      objectBuilder.bitmapWidth = buffer.readUnsignedShort();
      objectBuilder.bitmapHeight = buffer.readUnsignedShort();

      // totalLength counts the 4 bytes of width and height, so a value of 1004 sizes data for 1000
      // bytes.
      data.reset(totalLength - 4);
      sectionLength -= 7;
    }

    int position = data.getPosition();
    int limit = data.limit();
    // Copies no more than the room left in data, so surplus bytes are ignored, and a later section
    // continues where this copy stopped; build succeeds only once the position reaches the limit.
    if (position < limit && sectionLength > 0) {
      int bytesToRead = Math.min(sectionLength, limit - position);
      buffer.readBytes(data.getData(), position, bytesToRead);
      data.setPosition(position + bytesToRead);
    }
  }

  private static void maybeReadIdentifierWithoutPicture(
      ParsableByteArray buffer, int sectionLength, PgsObjectBuilder objectBuilder) {
    // 19 bytes cover the 4-byte frame size, 11 skipped bytes and the 4-byte window position.
    if (sectionLength < 19) {
      return;
    }
    objectBuilder.frameWidth = buffer.readUnsignedShort();
    objectBuilder.frameHeight = buffer.readUnsignedShort();
    buffer.skipBytes(11);
    objectBuilder.windowX = buffer.readUnsignedShort();
    objectBuilder.windowY = buffer.readUnsignedShort();
  }

  /**
   * Collects one object's frame size, window position, bitmap size, encoded pixel data and
   * palette; a zero size or an unset hasPalette means that part has not arrived.
   */
  public static final class PgsObjectBuilder {

    public final ParsableByteArray data;
    public final int[] palette;

    public int frameWidth;
    public int frameHeight;
    public int windowX;
    public int windowY;
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean hasPalette;

    public PgsObjectBuilder() {
      data = new ParsableByteArray();
      palette = new int[256];
    }

    @Nullable
    public Cue build() {
      // Returns null unless every part arrived and the data buffer was filled exactly.
      if (frameWidth == 0
          || frameHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || data.limit() == 0
          || data.getPosition() != data.limit()
          || !hasPalette) {
        return null;
      }

      // A nonzero byte is one pixel of that palette index. A zero byte is followed by a switch
      // byte: 0 adds no pixels; otherwise bit 0x40 picks a 6-bit or 14-bit run length and bit 0x80
      // picks palette[0] or an explicit index byte. For 00 C1 2C 05 the run is (1 << 8) | 0x2C =
      // 300 pixels of palette[5].
      data.setPosition(0);
      int[] pixels = new int[bitmapWidth * bitmapHeight];
      int pixelIndex = 0;
      while (pixelIndex < pixels.length) {
        int colorIndex = data.readUnsignedByte();
        if (colorIndex != 0) {
          pixels[pixelIndex++] = palette[colorIndex];
        } else {
          int switchBits = data.readUnsignedByte();
          if (switchBits != 0) {
            int runLength =
                (switchBits & 0x40) == 0
                    ? (switchBits & 0x3F)
                    : (((switchBits & 0x3F) << 8) | data.readUnsignedByte());
            int color = (switchBits & 0x80) == 0 ? palette[0] : palette[data.readUnsignedByte()];
            Arrays.fill(pixels, pixelIndex, pixelIndex + runLength, color);
            pixelIndex += runLength;
          }
        }
      }

      Bitmap bitmap =
          Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

      // Position, line, size and bitmap height are fractions of the frame; windowX 480 in a frame
      // 1920 wide gives position 0.25.
      return new Cue.CueBuilder()
          .setBitmap(bitmap)
          .setPosition((float) windowX / frameWidth)
          .setPositionAnchor(0)
          .setLine((float) windowY / frameHeight, 0)
          .setLineAnchor(0)
          .setSize((float) bitmapWidth / frameWidth)
          .setBitmapHeight((float) bitmapHeight / frameHeight)
          .build();
    }

    /**
     * The palette array keeps its values, but hasPalette goes false, so build waits for a new
     * palette section.
     */
    public void reset() {
      frameWidth = 0;
      frameHeight = 0;
      windowX = 0;
      windowY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      data.reset(0);
      hasPalette = false;
    }
  }
}
