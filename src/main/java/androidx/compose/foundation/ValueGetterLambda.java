/*
 * Zero-argument getter over a scroll state: mode 0 reports whether the content is scrolled, and
 * any other mode returns the current scroll value boxed as an Integer.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class ValueGetterLambda implements Function0 {
   public final int mode;
   public final ScrollState source;

   public ValueGetterLambda(ScrollState source, int mode) {
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      int value;
      switch (this.mode) {
         case 0:
            // An offset of 0 gives false, and an offset of 12 gives true.
            return this.source.getValue() > 0;
         case 1:
            value = this.source.getValue();
            break;
         default:
            value = this.source.getValue();
            break;
      }

      return value;
   }
}
