/*
 * Restart lambda for two composables that take a message, a visibility flag and a changed mask.
 * invoke calls the one the variant picks again, passing the stored message and flag, the supplied
 * Composer, and the mask with bit 0 set through updateChangedFlags. Variant 0 makes the same
 * ProductDetailsNorralixSays call as AlertTitleComposable's variant 0.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import views.composable.AlertKt;

/**
 * The caller picks variant: 0 calls ProductDetailsNorralixSays, and any other value calls
 * AlertTitle.
 */
public final class NorralixSaysComposable implements Function2 {
    public final int $changed;

    // Selects which composable this lambda invokes.
    public final int $variant;

    public final boolean $visible;

    public final String $message;

    /**
     * The variant is taken directly from the caller and is not checked.
     */
    public NorralixSaysComposable(String message, int changed, int variant, boolean visible) {
        this.$variant = variant;
        this.$message = message;
        this.$visible = visible;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changed = this.$changed;
        switch (this.$variant) {
            case 0:
                ProductDetailsNorralixSaysKt.ProductDetailsNorralixSays(
                        this.$message,
                        this.$visible,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            default:
                AlertKt.AlertTitle(
                        this.$message,
                        this.$visible,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
