/*
 * Static wrappers for boring-layout measuring, a cast to OnBackInvokedCallback, and setting a
 * four-float crop uniform on a RuntimeShader.
 */
package app.compat;

import android.graphics.RuntimeShader;
import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.window.OnBackInvokedCallback;

public final class GraphicsCompat {
  public static BoringLayout.Metrics computeBoringMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic dir) {
    // Uses fallback line spacing and no reused metrics object, and returns null when the text is
    // not boring.
    return BoringLayout.isBoring(text, paint, dir, true, null);
  }

  public static OnBackInvokedCallback toBackInvokedCallback(Object cb) {
    return (OnBackInvokedCallback) cb;
  }

  public static void setCropUniform(
      RuntimeShader shader, float left, float top, float right, float bottom) {
    shader.setFloatUniform("crop", left, top, right, bottom);
  }
}
