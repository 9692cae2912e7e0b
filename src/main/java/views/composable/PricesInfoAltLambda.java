/*
 * Replays PricesInfo for Compose recomposition from ten kept values: two Triples, a text style, a
 * modifier, two floats and two ints, plus the change word and the defaults mask. The constructor's
 * parameter order is the call order. The field declarations follow a different order, which has no
 * effect.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback for PricesInfo, identical to PricesInfoLambda. Keep the two in step.
 */
public final class PricesInfoAltLambda
implements Function2 {
    public final float $width;
    public final float $height;
    public final androidx.compose.ui.text.TextStyle $regularPrice;
    public final androidx.compose.ui.Modifier $modifier;
    public final int $itemsPerRow;
    public final int $lineCount;
    public final kotlin.Triple $maxLines;
    public final kotlin.Triple $salePrice;
    public final int $$changed;
    public final int $$default;

    /**
     * Each parameter is stored once and never changed, so one instance replays the same call on
     * every invoke.
     */
    public PricesInfoAltLambda(kotlin.Triple maxLines, androidx.compose.ui.text.TextStyle regularPrice, androidx.compose.ui.Modifier modifier, kotlin.Triple salePrice, float width, float height, int itemsPerRow, int lineCount, int changed, int defaults) {
        this.$maxLines = maxLines;
        this.$regularPrice = regularPrice;
        this.$modifier = modifier;
        this.$salePrice = salePrice;
        this.$width = width;
        this.$height = height;
        this.$itemsPerRow = itemsPerRow;
        this.$lineCount = lineCount;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // Bit 0 is set, so 8 becomes 9 for instance, before updateChangedFlags, while $$default
        // goes through untouched.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The two kotlin.Triple values go first and fourth, and width and height share a type. A swap
        // still compiles.
        PricesInfoKt.PricesInfo(this.$maxLines, this.$regularPrice, this.$modifier, this.$salePrice, this.$width, this.$height, this.$itemsPerRow, this.$lineCount, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
