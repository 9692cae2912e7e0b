/*
 * Thin static wrappers: a cast of an untyped object to SegmentFinder, and a broadcast sent with no
 * receiver permission plus options.
 */
package app.compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SegmentFinder;

public final class BroadcastCompat {
  public static SegmentFinder toSegmentFinder(Object finder) {
    return (SegmentFinder) finder;
  }

  public static void sendBroadcastCompat(Context ctx, Intent intent, Bundle options) {
    ctx.sendBroadcast(intent, null, options);
  }
}
