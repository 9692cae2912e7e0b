/*
 * Stores the text, content colour, click callback and changed flags of a MembershipPerksCta call,
 * so that invoking it with a Composer repeats that call.
 */
package app.homescreen.modules;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ContentLambda implements Function2 {
    public final long $contentColour;
    public final Function0 $onClick;
    public final String $text;
    public final int $$changed;

    public ContentLambda(String str, long j, Function0 function0, int i) {
        this.$text = str;
        this.$contentColour = j;
        this.$onClick = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 1 is added to the saved flags so the repeated call executes instead of skipping.
        MembershipBannerModuleKt.MembershipPerksCta(this.$text, this.$contentColour, this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
