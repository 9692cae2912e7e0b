/*
 * Upper-cases displayed text using the locale read from the context's configuration when the
 * transformation is created; an existing instance keeps that locale.
 */
package app.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
   public final Locale locale;

   public AllCapsTransformation(Context context) {
      this.locale = context.getResources().getConfiguration().locale;
   }

   @Override
   public CharSequence getTransformation(CharSequence source, View view) {
      String transformed = null;
      // A null source yields null rather than text.
      if (source != null) {
         transformed = source.toString().toUpperCase(this.locale);
      }

      return transformed;
   }

   @Override
   public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
   }
}
