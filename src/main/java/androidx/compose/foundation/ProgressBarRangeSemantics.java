/*
 * Semantics block that publishes progress-bar range information built from a captured value, range
 * and step count; invoke receives the semantics receiver and returns Unit.
 */
package androidx.compose.foundation;

import androidx.compose.ui.semantics.ProgressBarRangeInfo;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class ProgressBarRangeSemantics implements Function1 {
   public final float value;
   public final ClosedFloatingPointRange range;
   public final int steps;

   public ProgressBarRangeSemantics(float value, ClosedFloatingPointRange range, int steps) {
      this.value = value;
      this.range = range;
      this.steps = steps;
   }

   @Override
   public final Object invoke(Object it) {
      ClosedFloatingPointRange range;
      // The value is clamped into the range before it is reported, so 1.5 with range 0..1 is
      // reported as 1.0. The range and step count pass through unchanged.
      SemanticsPropertiesKt.setProgressBarRangeInfo((SemanticsPropertyReceiver)it,
            new ProgressBarRangeInfo(((Number)RangesKt.coerceIn(Float.valueOf(this.value), range = this.range)).floatValue(), range, this.steps));
      return Unit.INSTANCE;
   }
}
