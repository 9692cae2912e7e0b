/*
 * Keeps the enabled flag, long value, content lambda and changed flags of a ProfileHeaderLink
 * call, so Compose can invoke it again with the same arguments.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda for ProfileHeaderLink.
public final class ProfileHeaderLinkLambda implements Function2 {
    public final boolean enabled;
    public final long seed;
    public final Function2 content;
    public final int changed;

    public ProfileHeaderLinkLambda(boolean enabled, long seed, Function2 content, int changed) {
        this.enabled = enabled;
        this.seed = seed;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        ((Integer) arg1).intValue();
        // The second invoke argument is unboxed and discarded. The captured flags, with bit 0 set,
        // are passed on instead.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfileHeaderKt.ProfileHeaderLink_iJQMabo(this.enabled, this.seed, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
