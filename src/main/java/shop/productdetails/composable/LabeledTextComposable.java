/*
 * Restart lambda for PersoGiftingCtaButton (variant 0) and ColourSwatch (variant 1), chosen by the
 * constructor that builds it. The int fields swap roles between variants. In variant 0, $label is
 * a plain argument and $changed is the mask that gets bit 0. In variant 1, $label is the mask
 * given bit 0 and $changed is passed unchanged as the last argument.
 */
package shop.productdetails.composable;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import views.composable.ColourSwatchKt;

public final class LabeledTextComposable implements Function2 {
    // Selects which composable this lambda invokes.
    public final int $variant;

    public final int $changed;

    public final boolean $enabled;

    /**
     * Example for variant 1: label 6 and changedFlags 0 send updateChangedFlags(7) and 0 to
     * ColourSwatch.
     */
    public final int $label;

    public final String $text;

    public final Object $content;

    /**
     * Sets variant 0 with a Function1 as content, which matches the cast in the first branch of
     * invoke.
     */
    public LabeledTextComposable(int label, int changedFlags, String text, Function1 function1, boolean enabled) {
        this.$variant = 0;
        this.$label = label;
        this.$changed = changedFlags;
        this.$text = text;
        this.$enabled = enabled;
        this.$content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.$variant) {
            case 0:
                // Here $label is an ordinary argument and $changed supplies the mask.
                PersoGiftingCtaKt.PersoGiftingCtaButton(
                        this.$label,
                        this.$text,
                        this.$enabled,
                        (Function1) this.$content,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            default:
                ColourSwatchKt.ColourSwatch(
                        this.$text,
                        this.$enabled,
                        (PaddingValues) this.$content,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$label | 1),
                        this.$changed);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Variant 1, for ColourSwatch. Content is stored as Object and cast back to PaddingValues on invoke.
     */
    public LabeledTextComposable(String text, boolean enabled, PaddingValues content, int label, int changedFlags) {
        this.$variant = 1;
        this.$text = text;
        this.$enabled = enabled;
        this.$content = content;
        this.$label = label;
        this.$changed = changedFlags;
    }
}
