/*
 * Draws the body of a quantity picker: one row per quantity from 1 to maxQuantity. Each row has a
 * remembered click action that reports the chosen quantity through onEvent and then calls
 * onDismiss. Rows are separated by 4 dp spacers and the list is followed by a 16 dp spacer. The
 * whole body is skipped when the composer reports it can reuse the previous output.
 */
package basket.composable;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import cd.b_2;
import com.norralix.android.basket.model.BasketProduct;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class BasketQuantitySelectorSheet implements Function3 {
    public final BasketProduct product;
    public final Function1 onEvent;
    public final Function0 onDismiss;
    /**
     * Highest quantity shown; zero or less draws no rows, only the closing spacer.
     */
    public final int maxQuantity;

    public BasketQuantitySelectorSheet(int i, BasketProduct basketProduct, Function1 function1, Function0 function0) {
        this.maxQuantity = i;
        this.product = basketProduct;
        this.onEvent = function1;
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Function0 function0 = this.onDismiss;
        Function1 function1 = this.onEvent;
        BasketProduct basketProduct = this.product;
        Function0 it = (Function0) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        Intrinsics.checkNotNullParameter(it, "it");
        // Skip check on the changed flags, where 17 masks bits 0 and 4. With flags 16 the first
        // argument is false and bit 0 is 0, so the composer may skip; with 17 or 0 it must
        // execute.
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1582687735, intValue, -1, "com.norralix.android.basket.composable.BasketQuantitySelectorBottomSheet.<anonymous> (BasketQuantitySelectorBottomSheet.kt:40)");
            }
            composer.startReplaceGroup(-544489584);
            Modifier companion = Modifier.Companion;
            int i = this.maxQuantity;
            int i2 = 1;
            if (1 <= i) {
                // One selectable row per quantity, separated by small spacers.
                while (true) {
                    // The click lambda is rebuilt only when the callback, product, quantity or
                    // dismiss action changes, or when nothing has been remembered yet. Otherwise
                    // the cached instance is reused, so QuantityItem sees a stable lambda.
                    boolean changed = composer.changed(function1) | composer.changedInstance(basketProduct) | composer.changed(i2);
                    boolean z = changed | composer.changed(function0);
                    Object rememberedValue = composer.rememberedValue();
                    if (z || rememberedValue == Composer.Companion.getEmpty()) {
                        // classId 0 makes the lambda send QuantityChanged(product, i2) and then
                        // run onDismiss.
                        rememberedValue = new ActionOrMessageLambda(i2, 0, function1, basketProduct, function0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    QuantityItemKt.QuantityItem(basketProduct, (Function0) rememberedValue, composer, i2, 0);
                    // Spacers go only between rows: with maxQuantity 3, spacers follow rows 1 and
                    // 2 but not row 3.
                    if (i2 != i) {
                        composer.startReplaceGroup(301100073);
                        SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion.then(b_2.of("BasketQuantitySelectorBottomSheet$lambda$1")), Dp.constructor_impl(4)), composer, 6);
                        composer.endReplaceGroup();
                    } else {
                        // An empty group keeps the group structure the same shape in both
                        // branches.
                        composer.startReplaceGroup(301176953);
                        composer.endReplaceGroup();
                    }
                    // The exit check sits at the bottom, so the row equal to maxQuantity is still
                    // drawn before the loop ends.
                    if (i2 == i) {
                        break;
                    }
                    i2++;
                }
            }
            composer.endReplaceGroup();
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion.then(b_2.of("BasketQuantitySelectorBottomSheet$lambda$1")), Dp.constructor_impl(16)), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing relevant changed, so the previously emitted content is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
