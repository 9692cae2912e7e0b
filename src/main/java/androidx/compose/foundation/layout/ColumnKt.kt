/*
 * Supplies the measure policy and the packed constraints for a vertical column layout.
 * columnMeasurePolicy hands back one shared policy for Top arrangement with Start alignment, and
 * for any other pair it remembers a policy in the composition, rebuilding it when either argument
 * changes. createColumnConstraints maps main-axis bounds to height and cross-axis bounds to width.
 */
@file:JvmName("ColumnKt")

package androidx.compose.foundation.layout

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt

/**
 * Returned for the Top/Start pair without touching remembered slots, so every such call yields
 * this same instance.
 */
@JvmField
val DefaultColumnPolicy: ColumnMeasurePolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)

fun columnMeasurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
	if (ComposerKt.isTraceInProgress()) {
		ComposerKt.traceEventStart(1089876336, changed, -1,
				"androidx.compose.foundation.layout.columnMeasurePolicy (Column.kt:108)")
	}
	val policy: ColumnMeasurePolicy
	if (verticalArrangement == Arrangement.Top && horizontalAlignment == Alignment.Start) {
		composer.startReplaceGroup(-1446604504)
		composer.endReplaceGroup()
		policy = DefaultColumnPolicy
	} else {
		composer.startReplaceGroup(-1446550657)
		// Bits 0xe track verticalArrangement and bits 0x30 track horizontalAlignment. For the
		// arrangement, changed=4 counts as changed without asking the composer, changed=2 gives (2
		// xor 6)=4 and skips the check, and 0 gives 6, which calls composer.changed. The
		// non-short-circuit `or` lets both sides run.
		val invalid = ((((changed and 0xe) xor 6) > 4 && composer.changed(verticalArrangement)) || (changed and 6) == 4) or
				((((changed and 0x70) xor 0x30) > 32 && composer.changed(horizontalAlignment)) || (changed and 0x30) == 32)
		var cached = composer.rememberedValue()
		if (invalid || cached == Composer.Empty) {
			cached = ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)
			composer.updateRememberedValue(cached)
		}
		policy = cached as ColumnMeasurePolicy
		composer.endReplaceGroup()
	}
	if (ComposerKt.isTraceInProgress()) {
		ComposerKt.traceEventEnd()
	}
	return policy
}

/**
 * For example, mainAxisMin=0, mainAxisMax=500, crossAxisMin=10 and crossAxisMax=300 give width
 * 10..300 and height 0..500. When prioritizeHeight is true, packing goes through
 * fitPrioritizingHeight instead of the plain Constraints builder.
 */
fun createColumnConstraints(prioritizeHeight: Boolean, mainAxisMin: Int, crossAxisMin: Int, mainAxisMax: Int, crossAxisMax: Int): Long {
	if (!prioritizeHeight) {
		return ConstraintsKt.Constraints(crossAxisMin, crossAxisMax, mainAxisMin, mainAxisMax)
	}
	return Constraints.Companion.fitPrioritizingHeight_Zbe2FdA(crossAxisMin, crossAxisMax, mainAxisMin, mainAxisMax)
}
