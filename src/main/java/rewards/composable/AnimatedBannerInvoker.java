/*
 * Re-invokes one of two composables with stored content and flags when the composer calls back:
 * type 0 shows the view-history button and any other type the animated info banner. The second
 * argument is unboxed only to confirm it is an Integer and is otherwise ignored, and bit 0 of the
 * stored flags is set before updateChangedFlags.
 */
package rewards.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import views.composable.AnimatedInfoBannerKt;

public final class AnimatedBannerInvoker implements Function2 {
    public final int type;
    public final Function1 content;
    public final int flags;

    public AnimatedBannerInvoker(Function1 content, int flags, int type) {
        this.type = type;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (type) {
            case 0:
                RewardsKeyStatusComponentKt.ViewHistoryButton(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                AnimatedInfoBannerKt.AnimatedInfoBanner(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
