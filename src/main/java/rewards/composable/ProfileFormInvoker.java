/*
 * Recomposes the key-status header with the stored title, count and duration whenever the composer
 * calls it; the composer is the first argument, and the second is unboxed and ignored.
 */
package rewards.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ProfileFormInvoker implements Function2 {
    public final String title;
    public final Integer count;
    public final long duration;
    public final int changedFlags;

    public ProfileFormInvoker(String title, Integer count, long duration, int changedFlags) {
        this.title = title;
        this.count = count;
        this.duration = duration;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer c = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on the captured changed flags before updateChangedFlags, as in the other
        // invokers.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RewardsKeyStatusComponentKt.RewardsKeyStatusComponentHeader(this.title, this.count, this.duration, c, updatedFlags);
        return Unit.INSTANCE;
    }
}
