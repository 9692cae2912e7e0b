/*
 * Visual transformation for a date field. It keeps the first eight characters of the raw text and
 * puts a slash before the third and fifth characters. The result is paired with an offset mapping
 * built from the formatted string, so cursor positions account for the added slashes.
 */
package app.rewards;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import com.norralix.android.rewards.DateTransformation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Shows at most eight characters as xx/xx/xxxx.
public final class ExpiryDateFilter implements VisualTransformation {
   @Override
   public final TransformedText filter(AnnotatedString annotatedString) {
      Intrinsics.checkNotNullParameter(annotatedString, "annotatedString");
      String text = StringsKt.take(annotatedString.getText(), 8);
      StringBuilder builder = new StringBuilder();
      int position = 0;
      int index = 0;
      while (position < text.length()) {
         char character = text.charAt(position);
         int nextIndex = index + 1;
         // For example, raw 12052025 becomes 12/05/2025, raw 123 becomes 12/3, and raw 12 stays 12
         // because no third character follows.
         if (index == 2 || index == 4) {
            builder.append('/');
         }
         builder.append(character);
         position++;
         index = nextIndex;
      }
      String formatted = builder.toString();
      return new TransformedText(new AnnotatedString(formatted, null, 2, null),
              new DateTransformation.FormattedTextOffsetMapping(formatted));
   }
}
