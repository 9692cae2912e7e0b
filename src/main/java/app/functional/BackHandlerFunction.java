/*
 * Captures the arguments of one BackHandler call so that invoking it with a Composer runs
 * BackHandler again with the same enabled flag, callback and default flags. The integer argument
 * is unboxed but not used; the stored changed flags, with their lowest bit set and passed through
 * Compose's updateChangedFlags, are what BackHandler receives.
 */
package app.functional;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackHandlerFunction implements Function2 {
    public final boolean enabled;
    public final Function0 onBack;
    public final int changedFlags;
    public final int defaultFlags;

    public BackHandlerFunction(boolean enabled, Function0 onBack, int changedFlags, int defaultFlags) {
        this.enabled = enabled;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();

        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        BackHandlerKt.BackHandler(this.enabled, this.onBack, composer, updateChangedFlags, this.defaultFlags);

        return Unit.INSTANCE;
    }
}
