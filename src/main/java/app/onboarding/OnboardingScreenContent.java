/*
 * Restarts the onboarding app bar composable with the color, enabled flag and two callbacks it
 * captured.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OnboardingScreenContent implements Function2 {

    public final long color;
    public final boolean enabled;
    public final Function0 content;
    public final Function1 onClick;
    public final int flags;

    public OnboardingScreenContent(long color, boolean enabled, Function0 content, Function1 onClick, int flags) {
        this.color = color;
        this.enabled = enabled;
        this.content = content;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int i = ((Integer) o1).intValue();

        // The call uses the stored flags rather than the passed integer. Those flags get bit 0 set
        // and then go through updateChangedFlags, so flags 0 becomes 1, for example.
        OnboardingUIKt.OnboardingAppBar(color, enabled, content, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
