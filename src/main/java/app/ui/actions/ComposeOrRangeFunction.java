/*
 * Packs two unrelated two-argument functions into one class, chosen by kind. Kind 0 finds the next
 * delimiter in a character sequence and returns its index paired with length 1, or null. Kind 1 is
 * a composable body that renders a content lambda under a high or disabled content alpha. The
 * highEmphasis field means ignore-case for kind 0 and enabled for kind 1.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;

import kotlin.TuplesKt;
import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.material.ContentAlpha;
import androidx.compose.material.ContentAlphaKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;

import app.ui.lambdas.ScreenContentLambda3;

public final class ComposeOrRangeFunction implements functions.Function2 {
    public final int kind;
    public final boolean highEmphasis;
    public final Object content;

    public ComposeOrRangeFunction(char[] delimiters, boolean ignoreCase) {
        this.kind = 0;
        this.content = delimiters;
        this.highEmphasis = ignoreCase;
    }

    public ComposeOrRangeFunction(boolean enabled, functions.Function3 contentLambda) {
        this.kind = 1;
        this.highEmphasis = enabled;
        this.content = contentLambda;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        boolean found = true;
        switch (this.kind) {
            case 0:
                char[] delimiters = (char[]) this.content;
                CharSequence sequence = (CharSequence) first;
                int startIndex = (Integer) second;
                Intrinsics.checkNotNullParameter(sequence, "$this$DelimitedRangesSequence");
                int foundIndex = StringsKt.indexOfAny(sequence, delimiters, startIndex, this.highEmphasis);
                if (foundIndex < 0) {
                    found = false;
                }
                // Each match is a single character, hence the length 1; no match returns null.
                return found ? TuplesKt.to(Integer.valueOf(foundIndex), 1) : null;
            default:
                functions.Function3 contentLambda = (functions.Function3) this.content;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // Runs the body unless the low two bits of changed equal 2 and the composer
                // permits skipping; otherwise skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-77738101, changed, -1, "androidx.compose.material.DropdownMenuItemContent.<anonymous>.<anonymous> (Menu.kt:252)");
                    }
                    float alpha;
                    // Each branch opens a replace group with its own key, so switching between
                    // enabled and disabled replaces that part of the composition.
                    if (this.highEmphasis) {
                        composer.startReplaceGroup(-1691869137);
                        alpha = ContentAlpha.INSTANCE.getHigh(composer, 6);
                    } else {
                        composer.startReplaceGroup(-1691868397);
                        alpha = ContentAlpha.INSTANCE.getDisabled(composer, 6);
                    }
                    composer.endReplaceGroup();
                    // Provides the chosen alpha through LocalContentAlpha and composes the
                    // remembered wrapper of contentLambda inside it.
                    CompositionLocalKt.CompositionLocalProvider(ContentAlphaKt.getLocalContentAlpha().provides(Float.valueOf(alpha)), (functions.Function2) ComposableLambdaKt.rememberComposableLambda(-308149173, true, new ScreenContentLambda3(contentLambda, 6), composer, 54), composer, 56);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
