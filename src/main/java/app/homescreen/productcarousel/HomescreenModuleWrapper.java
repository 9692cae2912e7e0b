/*
 * Holds the arguments of one HomescreenModuleContainer call and replays that call when invoked
 * with a Composer, so the container can be composed again later with the same visibility,
 * modifier, padding and content.
 */
package app.homescreen.productcarousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class HomescreenModuleWrapper implements Function2 {
    public final Function3 content;
    public final int changedFlags;
    public final int defaultFlags;
    public final boolean visible;
    public final float padding;
    public final Modifier modifier;

    public HomescreenModuleWrapper(boolean visible, Function3 content, Modifier modifier, float padding, int changedFlags, int defaultFlags) {
        this.visible = visible;
        this.content = content;
        this.modifier = modifier;
        this.padding = padding;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The stored changed flags get their lowest bit set and pass through updateChangedFlags
        // before the call, while the default flags are handed over untouched.
        HomescreenModuleContainerKt.HomescreenModuleContainer(this.visible, this.modifier, this.padding, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
