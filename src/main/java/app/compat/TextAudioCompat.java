/*
 * Static helpers that build a grapheme-cluster segment finder for text measured with a given
 * paint, and attach a Context to an AudioTrack builder.
 */
package app.compat;

import android.content.Context;
import android.media.AudioTrack;
import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class TextAudioCompat {
  public static GraphemeClusterSegmentFinder createGraphemeClusterSegmentFinder(
      CharSequence charSequence, TextPaint textPaint) {
    return new GraphemeClusterSegmentFinder(charSequence, textPaint);
  }

  public static void setAudioTrackContext(AudioTrack.Builder builder, Context context) {
    builder.setContext(context);
  }
}
