/*
 * Captures the items list, index, enabled flag and click callback of one ZoomImageUIKt.ZoomImageUI
 * call, and replays that call with a fresh Composer whenever invoke runs.
 */
package app.checkout.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ZoomImageUIRecomposer implements Function2 {
    public final boolean enabled;
    /**
     * Passed through as given, with no range check against items here.
     */
    public final int index;
    public final Function0 onClick;
    public final List items;
    public final int changed;

    public ZoomImageUIRecomposer(List items, int index, boolean enabled, Function0 onClick, int changed) {
        this.items = items;
        this.index = index;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The stored flags get their lowest bit set and go through updateChangedFlags before being
        // forwarded.
        ZoomImageUIKt.ZoomImageUI(this.items, this.index, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
